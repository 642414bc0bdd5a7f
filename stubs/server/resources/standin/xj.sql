-- Schema xj of the stand-in: the inspection service (R.string.xjurl). The tables, views, columns and
-- functions that the universal/xunjian screens' SQL names. Column names are spelled as the app reads
-- them back from `select *` (the app's SOAP reader matches names exactly). users and depts are in
-- schema.sql; the columns named here are added to them.

SET SCHEMA xj;

CREATE TABLE users (ChineseName nvarchar(50), IdentityCard nvarchar(50), createTime datetime);
CREATE TABLE Companies (danweiid nvarchar(50), danweiName nvarchar(100));
CREATE TABLE Roles (id int IDENTITY PRIMARY KEY, name nvarchar(50));
CREATE TABLE RoleUsers (UserID int, RoleID int);
CREATE TABLE InspectIdentities (ID int IDENTITY PRIMARY KEY, identityName nvarchar(50), Frequence nvarchar(10));

CREATE TABLE Areas (ID int IDENTITY PRIMARY KEY, Name nvarchar(100), DanWeiId nvarchar(50));
CREATE TABLE Positions (ID int IDENTITY PRIMARY KEY, Name nvarchar(100), AreaID int, Enabled nvarchar(10), PositionLeft nvarchar(20),
  PositionTop nvarchar(20), CardID nvarchar(50), isTemp nvarchar(10), Longitude nvarchar(20), Latitude nvarchar(20), sort int);
CREATE TABLE Contents (ID int IDENTITY PRIMARY KEY, PositionID int, positionChild nvarchar(200), childStatus nvarchar(200),
  contentType nvarchar(10), InspectIdentityID int);

CREATE TABLE InspectionLogs (id int IDENTITY PRIMARY KEY, userName nvarchar(50), userid nvarchar(50), startCheckTime datetime,
  area nvarchar(100), positionName nvarchar(100), checkPositionTime datetime, positionChild nvarchar(200), childStatus nvarchar(500),
  childImage nvarchar(200), checkTime datetime, handleStatus nvarchar(10), imageName nvarchar(100), checkType nvarchar(10),
  DanWeiId nvarchar(50), type nvarchar(20), issendMessage nvarchar(10), jd nvarchar(30), wd nvarchar(30));
CREATE TABLE TroubleHandles (id int IDENTITY PRIMARY KEY, InspectionLogID int, infromPeople nvarchar(50), infromDepartment nvarchar(100),
  infromTime datetime, infrom_message nvarchar(500), handle_department nvarchar(100), handle_people nvarchar(50), handleTime datetime,
  yhjb nvarchar(20), handle_result nvarchar(500), finish_time datetime, yh_reson nvarchar(500), zgzj nvarchar(50), report_man nvarchar(50),
  check_department nvarchar(100), check_people nvarchar(50), check_time datetime, check_result nvarchar(500), over_time datetime);
CREATE TABLE TroubleChecks (id int IDENTITY PRIMARY KEY, TroubleHandleID int, check_people nvarchar(50), check_time datetime,
  check_result nvarchar(500), check_department nvarchar(100), over_time datetime, check_number int);
CREATE TABLE sms (id int IDENTITY PRIMARY KEY, phoneNo nvarchar(50), text nvarchar(500), flag nvarchar(10), createTime datetime,
  sendName nvarchar(50), sendDepartment nvarchar(100), fsz nvarchar(50), dxlb nvarchar(10), yhId nvarchar(50));

-- Every check item of every point, with its area and company.
CREATE VIEW View_Base AS SELECT a.Name AS AreaName, p.isTemp, p.Name AS PositionName, c.positionChild, c.childStatus, c.contentType,
  p.CardID, p.Longitude, p.Latitude, p.sort, a.DanWeiId
  FROM Contents c JOIN Positions p ON c.PositionID = p.ID JOIN Areas a ON p.AreaID = a.ID;
-- The same, for the inspection identity that each item belongs to.
CREATE VIEW View_Base_IdentityData AS SELECT a.Name AS AreaName, p.isTemp, p.Name AS PositionName, c.positionChild, c.childStatus,
  c.contentType, p.CardID, p.Longitude, p.Latitude, p.sort, a.DanWeiId, c.InspectIdentityID
  FROM Contents c JOIN Positions p ON c.PositionID = p.ID JOIN Areas a ON p.AreaID = a.ID;

-- dbo.func_isCheck / dbo.func_nowisCheck(userId, frequence, date): a user's inspections in the cycle before / the cycle of that date.
CREATE ALIAS IF NOT EXISTS func_isCheck FOR "standin.XjCycle.isCheck";
CREATE ALIAS IF NOT EXISTS func_nowisCheck FOR "standin.XjCycle.nowisCheck";
