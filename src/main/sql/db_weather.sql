-- The city database the app ships as res/raw/db_weather; the build makes it with sqlite3.
PRAGMA user_version = 2;
CREATE TABLE provinces (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE citys (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, city_num TEXT, added INTEGER DEFAULT 0, province_id INTEGER REFERENCES provinces(_id));
INSERT INTO provinces VALUES (10, '江苏');
INSERT INTO citys (name, city_num, province_id) VALUES ('如东', '101190504', 10);
