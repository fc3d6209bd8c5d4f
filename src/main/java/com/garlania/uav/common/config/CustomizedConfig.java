/*
 * Spring bean that binds properties prefixed "customized"; with no fields declared, nothing gets
 * bound.
 */
package com.garlania.uav.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "customized")
public class CustomizedConfig {

}
