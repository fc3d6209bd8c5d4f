/*
 * Binds the corsWhite value under the security prefix: the comma-separated allowed origins that
 * WebConfig reads when it registers CORS mappings.
 */
package com.garlania.uav.config.web;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(
        prefix ="security"
)
public class ConfigProperty {

    private String corsWhite;

    public String getCorsWhite() {
        return corsWhite;
    }

    public void setCorsWhite(String corsWhite) {
        this.corsWhite = corsWhite;
    }
}
