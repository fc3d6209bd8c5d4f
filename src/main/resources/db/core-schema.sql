CREATE TABLE IF NOT EXISTS t_user (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    login_name VARCHAR(64) NOT NULL,
    login_pass VARCHAR(128),
    salt VARCHAR(32),
    nickname VARCHAR(64),
    gender SMALLINT,
    locked SMALLINT NOT NULL DEFAULT 1,
    login_times INT NOT NULL DEFAULT 0,
    last_login_time DATETIME,
    last_login_ip VARCHAR(64),
    head_img VARCHAR(255),
    email VARCHAR(128),
    mobile VARCHAR(32),
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1,
    UNIQUE KEY uk_user_login_name (login_name)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_role (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    role_name VARCHAR(64),
    role_code VARCHAR(64),
    role_state SMALLINT NOT NULL DEFAULT 1,
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_permission (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    parent VARCHAR(32),
    name VARCHAR(64),
    permission VARCHAR(128),
    path VARCHAR(255),
    redirect VARCHAR(255),
    close_nav SMALLINT DEFAULT 0,
    visible SMALLINT DEFAULT 1,
    open SMALLINT DEFAULT 0,
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_role_permission (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    role_id VARCHAR(32),
    permission_id VARCHAR(32),
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_user_role (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    user_id VARCHAR(32),
    role_id VARCHAR(32),
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_user_org (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    user_id VARCHAR(32),
    org_id BIGINT,
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_user_org_grant (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    user_id VARCHAR(32),
    org_id BIGINT,
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_user_device_grant (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    user_id VARCHAR(32),
    org_id BIGINT,
    device_id VARCHAR(64),
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state SMALLINT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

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
