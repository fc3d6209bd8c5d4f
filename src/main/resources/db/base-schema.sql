CREATE TABLE IF NOT EXISTS t_dictionary (
    id          VARCHAR(32)  NOT NULL PRIMARY KEY,
    name        VARCHAR(100),
    code        VARCHAR(100),
    value       VARCHAR(255),
    parent      VARCHAR(32),
    create_user VARCHAR(32),
    create_time DATETIME,
    update_user VARCHAR(32),
    update_time DATETIME,
    state       SMALLINT
);
