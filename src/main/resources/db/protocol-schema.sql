CREATE TABLE IF NOT EXISTS t_protocol (
    id VARCHAR(32) NOT NULL COMMENT '主键',
    name VARCHAR(255) COMMENT '协议名称',
    code VARCHAR(64) COMMENT '协议编码',
    version VARCHAR(64) COMMENT '协议版本',
    description VARCHAR(255) COMMENT '协议描述',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '协议';

CREATE TABLE IF NOT EXISTS t_protocol_param (
    id VARCHAR(32) NOT NULL COMMENT '主键',
    protocol_id VARCHAR(32) COMMENT '协议ID',
    name VARCHAR(255) COMMENT '参数名称',
    field_type_id VARCHAR(32) COMMENT '字段类型ID',
    length INT COMMENT '长度',
    sort INT COMMENT '排序',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '协议参数';

CREATE TABLE IF NOT EXISTS t_protocol_param_field_type (
    id VARCHAR(32) NOT NULL COMMENT '主键',
    name VARCHAR(255) COMMENT '类型名称',
    code VARCHAR(64) COMMENT '类型编码',
    byte_length INT COMMENT '字节长度',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '协议参数字段类型';

CREATE TABLE IF NOT EXISTS t_protocol_param_struct (
    id VARCHAR(32) NOT NULL COMMENT '主键',
    param_id VARCHAR(32) COMMENT '参数ID',
    name VARCHAR(255) COMMENT '字段名称',
    field_type_id VARCHAR(32) COMMENT '字段类型ID',
    length INT COMMENT '长度',
    sort INT COMMENT '排序',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '协议参数结构';
