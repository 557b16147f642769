-- 权限管理表结构 (MariaDB/MySQL)
CREATE TABLE IF NOT EXISTS rico_user_tab (
	userId VARCHAR(32) NOT NULL PRIMARY KEY,
	userCode VARCHAR(50),
	username VARCHAR(100),
	password VARCHAR(100),
	usableness CHAR(1),
	userType VARCHAR(32),
	unitCode VARCHAR(32),
	createTime VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS rico_role_tab (
	roleId VARCHAR(32) NOT NULL PRIMARY KEY,
	roleName VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS rico_user_role_tab (
	userId VARCHAR(32) NOT NULL,
	roleId VARCHAR(32) NOT NULL,
	PRIMARY KEY (userId, roleId)
);
CREATE TABLE IF NOT EXISTS rico_moduleOp_tab (
	moduleOpId VARCHAR(32) NOT NULL PRIMARY KEY,
	modOpCode VARCHAR(50),
	modOpName VARCHAR(100),
	pModOpCode VARCHAR(50),
	pModOpName VARCHAR(100),
	parentId VARCHAR(32),
	mType CHAR(1),
	loadNum INT
);
CREATE TABLE IF NOT EXISTS rico_user_moduleOp_tab (
	userId VARCHAR(32) NOT NULL,
	moduleOpId VARCHAR(32) NOT NULL,
	PRIMARY KEY (userId, moduleOpId)
);
CREATE TABLE IF NOT EXISTS rico_role_moduleOp_tab (
	roleId VARCHAR(32) NOT NULL,
	moduleOpId VARCHAR(32) NOT NULL,
	PRIMARY KEY (roleId, moduleOpId)
);
CREATE TABLE IF NOT EXISTS rico_userGroup_tab (
	groupCode VARCHAR(50) NOT NULL PRIMARY KEY,
	groupName VARCHAR(100),
	parentCode VARCHAR(50),
	loadNum INT
);
CREATE TABLE IF NOT EXISTS rico_systemLog_tab (
	logId VARCHAR(32) NOT NULL PRIMARY KEY,
	logCode VARCHAR(50),
	logName VARCHAR(200),
	moduleName VARCHAR(100),
	createTime VARCHAR(20)
);
