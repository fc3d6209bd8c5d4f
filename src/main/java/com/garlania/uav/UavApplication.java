/*
 * Starts the Spring Boot service. It scans the application's packages and two Activiti
 * REST/service packages, and registers MyBatis mappers from every `mapper` subpackage. Both scans
 * name beans by fully qualified class name, so classes sharing a simple name in different packages
 * do not clash.
 */
package com.garlania.uav;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * 无人机平台服务启动类
 */
@SpringBootApplication(scanBasePackages = {"com.garlania.uav", "org.activiti.rest", "org.activiti.service"},
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@MapperScan(basePackages = "com.garlania.uav.**.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class UavApplication {

    public static void main(String[] args) {
        SpringApplication.run(UavApplication.class, args);
    }
}
