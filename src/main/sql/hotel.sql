CREATE TABLE api_version (name TEXT NOT NULL, versionnum TEXT NOT NULL);
INSERT INTO api_version VALUES ('database', '4.0.0');
