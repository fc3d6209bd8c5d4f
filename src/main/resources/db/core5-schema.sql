CREATE TABLE IF NOT EXISTS t_organization (
    id BIGINT NOT NULL AUTO_INCREMENT,
    parent BIGINT,
    parents VARCHAR(512) DEFAULT '',
    uuid VARCHAR(64),
    short_name VARCHAR(128),
    full_name VARCHAR(255),
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_province_city (
    id BIGINT NOT NULL AUTO_INCREMENT,
    parent VARCHAR(64),
    name VARCHAR(128),
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_setting (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type VARCHAR(64),
    module VARCHAR(64),
    value TEXT,
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_operation_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    parent_module VARCHAR(128),
    sub_module VARCHAR(128),
    remark VARCHAR(255),
    operator VARCHAR(64),
    operation_time DATETIME,
    ip VARCHAR(64),
    param TEXT,
    operation_state SMALLINT,
    exception TEXT,
    request_uri VARCHAR(512),
    request_type VARCHAR(64),
    request_start_time DATETIME,
    request_end_time DATETIME,
    duration BIGINT,
    request_status INT,
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
