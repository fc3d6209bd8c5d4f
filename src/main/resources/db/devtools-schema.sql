CREATE TABLE IF NOT EXISTS t_plugin (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    name VARCHAR(255) COMMENT '插件名称',
    version VARCHAR(64) COMMENT '插件版本',
    type VARCHAR(64) COMMENT '插件类型',
    path VARCHAR(255) COMMENT '插件路径',
    description VARCHAR(255) COMMENT '插件描述',
    create_user VARCHAR(64) COMMENT '创建人',
    create_time DATETIME COMMENT '创建时间',
    update_user VARCHAR(64) COMMENT '修改人',
    update_time DATETIME COMMENT '修改时间',
    state SMALLINT DEFAULT 1 COMMENT '状态：1-启用，0-禁用',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '插件信息';
