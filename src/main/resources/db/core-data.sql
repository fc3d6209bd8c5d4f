-- 系统管理员 admin（密码见README），角色"系统管理员"拥有全部菜单及操作权限
INSERT IGNORE INTO t_user (id, login_name, login_pass, salt, nickname, locked, login_times, create_user, create_time, state)
VALUES ('1', 'admin', '5f3a9c1e7b2d408633e48159470e44083b92a0c6a58508f63f2607f8926972f4a8d102d742735695', '5f3a9c1e7b2d4086', '系统管理员', 1, 0, '1', NOW(), 1);

INSERT IGNORE INTO t_role (id, role_name, role_code, role_state, create_user, create_time, state)
VALUES ('1', '系统管理员', 'admin', 1, '1', NOW(), 1);

INSERT IGNORE INTO t_user_role (id, user_id, role_id, create_user, create_time, state)
VALUES ('1', '1', '1', '1', NOW(), 1);

INSERT IGNORE INTO t_permission (id, parent, name, permission, path, redirect, create_user, create_time, state)
VALUES
    ('100', NULL, '系统管理', NULL, '/system', '/system/user', '1', NOW(), 1),
    ('110', '100', '用户管理', NULL, '/system/user', NULL, '1', NOW(), 1),
    ('111', '110', '新增用户', 'user-rights:user:add', NULL, NULL, '1', NOW(), 1),
    ('112', '110', '删除用户', 'user-rights:user:delete', NULL, NULL, '1', NOW(), 1),
    ('113', '110', '修改用户', 'user-rights:user:update', NULL, NULL, '1', NOW(), 1),
    ('114', '110', '查询用户', 'user-rights:user:query', NULL, NULL, '1', NOW(), 1),
    ('120', '100', '角色管理', NULL, '/system/role', NULL, '1', NOW(), 1),
    ('121', '120', '新增角色', 'user-rights:role:add', NULL, NULL, '1', NOW(), 1),
    ('122', '120', '删除角色', 'user-rights:role:delete', NULL, NULL, '1', NOW(), 1),
    ('123', '120', '修改角色', 'user-rights:role:update', NULL, NULL, '1', NOW(), 1),
    ('124', '120', '查询角色', 'user-rights:role:query', NULL, NULL, '1', NOW(), 1),
    ('125', '120', '角色授权', 'user-rights:role:grant', NULL, NULL, '1', NOW(), 1),
    ('126', '120', '撤销权限', 'user-rights:role:revoke', NULL, NULL, '1', NOW(), 1),
    ('130', '100', '权限管理', NULL, '/system/permission', NULL, '1', NOW(), 1),
    ('131', '130', '新增权限', 'user-rights:permission:add', NULL, NULL, '1', NOW(), 1),
    ('132', '130', '删除权限', 'user-rights:permission:delete', NULL, NULL, '1', NOW(), 1),
    ('133', '130', '修改权限', 'user-rights:permission:update', NULL, NULL, '1', NOW(), 1),
    ('134', '130', '查询权限', 'user-rights:permission:query', NULL, NULL, '1', NOW(), 1),
    ('140', '100', '菜单管理', NULL, '/system/menu', NULL, '1', NOW(), 1),
    ('141', '140', '新增菜单', 'user-rights:menu:add', NULL, NULL, '1', NOW(), 1),
    ('142', '140', '删除菜单', 'user-rights:menu:delete', NULL, NULL, '1', NOW(), 1),
    ('143', '140', '修改菜单', 'user-rights:menu:update', NULL, NULL, '1', NOW(), 1),
    ('144', '140', '查询菜单', 'user-rights:menu:query', NULL, NULL, '1', NOW(), 1),
    ('150', '100', '系统设置', NULL, '/system/setting', NULL, '1', NOW(), 1),
    ('151', '150', '保存系统设置', 'sys:setting:save', NULL, NULL, '1', NOW(), 1);

INSERT IGNORE INTO t_role_permission (id, role_id, permission_id, create_user, create_time, state)
VALUES
    ('100', '1', '100', '1', NOW(), 1),
    ('110', '1', '110', '1', NOW(), 1),
    ('111', '1', '111', '1', NOW(), 1),
    ('112', '1', '112', '1', NOW(), 1),
    ('113', '1', '113', '1', NOW(), 1),
    ('114', '1', '114', '1', NOW(), 1),
    ('120', '1', '120', '1', NOW(), 1),
    ('121', '1', '121', '1', NOW(), 1),
    ('122', '1', '122', '1', NOW(), 1),
    ('123', '1', '123', '1', NOW(), 1),
    ('124', '1', '124', '1', NOW(), 1),
    ('125', '1', '125', '1', NOW(), 1),
    ('126', '1', '126', '1', NOW(), 1),
    ('130', '1', '130', '1', NOW(), 1),
    ('131', '1', '131', '1', NOW(), 1),
    ('132', '1', '132', '1', NOW(), 1),
    ('133', '1', '133', '1', NOW(), 1),
    ('134', '1', '134', '1', NOW(), 1),
    ('140', '1', '140', '1', NOW(), 1),
    ('141', '1', '141', '1', NOW(), 1),
    ('142', '1', '142', '1', NOW(), 1),
    ('143', '1', '143', '1', NOW(), 1),
    ('144', '1', '144', '1', NOW(), 1),
    ('150', '1', '150', '1', NOW(), 1),
    ('151', '1', '151', '1', NOW(), 1);
