CREATE TABLE task (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT NOT NULL, title TEXT, length INTEGER DEFAULT 0, created INTEGER, modified INTEGER, locked_by TEXT, workflow TEXT, statusGUID TEXT, priority TEXT, profile_name TEXT, profile_ref TEXT, profile_notes TEXT, source INTEGER, action TEXT, path TEXT, status TEXT, upload_position INTEGER DEFAULT 0, last_try INTEGER, audio_engine_type TEXT DEFAULT -1, priority_due_by INTEGER DEFAULT -1, has_default_values BOOLEAN DEFAULT 0)
----
CREATE TABLE attachment (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT NOT NULL, path TEXT, task_id INTEGER, status TEXT, upload_position INTEGER DEFAULT 0, modified INTEGER, last_try INTEGER)
----
CREATE TABLE priority (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT NOT NULL, name TEXT NOT NULL, orderNum INTEGER, color TEXT, isDueBy INTEGER, isDefault INTEGER, description TEXT)
