/*
 * Registers Spring's filter that exposes form-encoded PUT bodies as request parameters.
 */
package com.garlania.uav.config.web;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.HttpPutFormContentFilter;

@Component
public class PutFilter extends HttpPutFormContentFilter {
}
