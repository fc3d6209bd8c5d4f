/*
 * Builds the Activiti process engine on the application's own DataSource and Spring transaction
 * manager, so engine writes take part in the same transactions as the application's data. The
 * configuration bean feeds a ProcessEngineFactoryBean, and Spring exposes the ProcessEngine that
 * factory produces. The four engine services and the id generator are then read from that engine,
 * so none of them exist until the engine has been built.
 */
package com.garlania.uav.activity.config;

import javax.sql.DataSource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.cfg.IdGenerator;
import org.activiti.spring.ProcessEngineFactoryBean;
import org.activiti.spring.SpringProcessEngineConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 流程引擎配置：使用应用的数据源和事务管理器
 */
@Configuration
public class ActivitiConfig {

    /**
     * 流程图中文字体
     */
    private static final String DIAGRAM_FONT = "WenQuanYi Zen Hei";

    @Bean
    public SpringProcessEngineConfiguration processEngineConfiguration(DataSource dataSource, PlatformTransactionManager transactionManager) {
        SpringProcessEngineConfiguration configuration = new SpringProcessEngineConfiguration();
        configuration.setDataSource(dataSource);
        configuration.setTransactionManager(transactionManager);
        configuration.setDatabaseType("mysql");
        // DB_SCHEMA_UPDATE_TRUE lets the engine create or upgrade its own tables at startup
        // instead of failing on a missing or older schema.
        configuration.setDatabaseSchemaUpdate(ProcessEngineConfiguration.DB_SCHEMA_UPDATE_TRUE);
        // One font is used for activity, label and annotation text; ImageFacadeImpl reads these
        // three names back from the configuration when it renders diagrams.
        configuration.setActivityFontName(DIAGRAM_FONT);
        configuration.setLabelFontName(DIAGRAM_FONT);
        configuration.setAnnotationFontName(DIAGRAM_FONT);
        return configuration;
    }

    @Bean
    public ProcessEngineFactoryBean processEngine(SpringProcessEngineConfiguration processEngineConfiguration) {
        // Spring treats this factory bean as the producer of the ProcessEngine bean, which is what
        // every `ProcessEngine` parameter below receives.
        ProcessEngineFactoryBean factoryBean = new ProcessEngineFactoryBean();
        factoryBean.setProcessEngineConfiguration(processEngineConfiguration);
        return factoryBean;
    }

    @Bean
    public RepositoryService repositoryService(ProcessEngine processEngine) {
        return processEngine.getRepositoryService();
    }

    @Bean
    public RuntimeService runtimeService(ProcessEngine processEngine) {
        return processEngine.getRuntimeService();
    }

    @Bean
    public TaskService taskService(ProcessEngine processEngine) {
        return processEngine.getTaskService();
    }

    @Bean
    public HistoryService historyService(ProcessEngine processEngine) {
        return processEngine.getHistoryService();
    }

    /**
     * 引擎的id生成器，流程表单资源与引擎共用同一id空间（引擎构建后才设置，故依赖processEngine）
     */
    @Bean
    public IdGenerator idGenerator(ProcessEngine processEngine, SpringProcessEngineConfiguration processEngineConfiguration) {
        return processEngineConfiguration.getIdGenerator();
    }
}
