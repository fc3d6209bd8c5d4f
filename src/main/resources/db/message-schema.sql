CREATE TABLE IF NOT EXISTS t_message (
    id BIGINT NOT NULL AUTO_INCREMENT,
    type INT,
    content TEXT,
    sender VARCHAR(64),
    receiver VARCHAR(64),
    send_time DATETIME,
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_user_message (
    id BIGINT NOT NULL AUTO_INCREMENT,
    receiver VARCHAR(64),
    message_id BIGINT,
    create_user VARCHAR(64),
    create_time DATETIME,
    update_user VARCHAR(64),
    update_time DATETIME,
    state SMALLINT,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
