CREATE TABLE IF NOT EXISTS t_api (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '接口名称',
    path VARCHAR(255) COMMENT '接口路径',
    method VARCHAR(16) COMMENT '请求方式',
    description VARCHAR(255) COMMENT '接口描述',
    project_id BIGINT COMMENT '项目ID',
    group_id BIGINT COMMENT '分组ID',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '接口管理';

CREATE TABLE IF NOT EXISTS t_api_call (
    id INT NOT NULL AUTO_INCREMENT COMMENT '主键',
    api_user INT COMMENT 'API用户',
    api_id INT COMMENT '目标API',
    remote_ip VARCHAR(64) COMMENT '远程IP',
    call_state INT COMMENT '调用状态',
    call_time DATETIME COMMENT '调用时间',
    call_param TEXT COMMENT '调用参数',
    call_result TEXT COMMENT '调用返回',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'API调用日志';

CREATE TABLE IF NOT EXISTS t_api_code (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    code VARCHAR(64) COMMENT '错误码',
    message VARCHAR(255) COMMENT '错误信息',
    api_id BIGINT COMMENT '接口ID',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'API错误码';

CREATE TABLE IF NOT EXISTS t_api_environment (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '环境名称',
    base_url VARCHAR(255) COMMENT '服务地址',
    project_id BIGINT COMMENT '项目ID',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '接口环境';

CREATE TABLE IF NOT EXISTS t_api_group (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '分组名称',
    parent_id BIGINT COMMENT '上级分组',
    project_id BIGINT COMMENT '项目ID',
    sort INT COMMENT '排序',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '接口分组';

CREATE TABLE IF NOT EXISTS t_api_project (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '项目名称',
    workspace_id BIGINT COMMENT '工作空间ID',
    description VARCHAR(255) COMMENT '项目描述',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '项目';

CREATE TABLE IF NOT EXISTS t_api_request_param (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '参数名称',
    type VARCHAR(64) COMMENT '参数类型',
    location VARCHAR(64) COMMENT '参数位置',
    required INT COMMENT '是否必填',
    default_value VARCHAR(255) COMMENT '默认值',
    description VARCHAR(255) COMMENT '参数描述',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '接口请求参数';

CREATE TABLE IF NOT EXISTS t_api_request_param_ref (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    api_id INT COMMENT '接口ID',
    param_id INT COMMENT '参数ID',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '接口请求参数对应表';

CREATE TABLE IF NOT EXISTS t_api_tag (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '标签名称',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'API标签';

CREATE TABLE IF NOT EXISTS t_api_user (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    customer VARCHAR(255) COMMENT '客户名称',
    system_code VARCHAR(64) COMMENT '系统编码',
    identity CHAR(32) COMMENT '身份标识',
    daily_limit BIGINT COMMENT '每日调用上限',
    total_quota BIGINT COMMENT '调用总额度',
    validity BIGINT COMMENT '有效期（天）',
    register_time DATETIME COMMENT '注册时间',
    expiration_time DATETIME COMMENT '到期时间',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'API用户';

CREATE TABLE IF NOT EXISTS t_api_workspace (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '空间名称',
    description VARCHAR(255) COMMENT '空间描述',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '工作空间';
