// Builds the Quran reader's SQLite asset (the tables the greenDAO classes in com.galsatro.quran.dao
// map) from the npm packages quran-json (text, Indonesian translation, transliteration)
// and quran-meta (MIT: juz boundaries); README.md has their credits. Needs the sqlite3 command. Run here:
//   npm install --no-package-lock && node make-qurandb.mjs ../../src/main/assets/qurandb
import { readFileSync, rmSync } from "node:fs";
import { spawnSync } from "node:child_process";
import { findJuz, getJuzMeta } from "quran-meta/hafs";

const out = process.argv[2] || "../../src/main/assets/qurandb";
const json = (f) => JSON.parse(readFileSync(new URL(`node_modules/quran-json/dist/chapters/${f}`, import.meta.url)));
const q = (v) => (typeof v === "number" ? v : `'${String(v).replace(/'/g, "''")}'`);
const row = (table, ...values) => `INSERT INTO ${table} VALUES (${values.map(q).join(",")});`;

const sql = [
  "PRAGMA user_version=1;",
  "CREATE TABLE chapters (sura INTEGER, surah_name TEXT, surah_indonesia TEXT, surah_english TEXT, aya_count INTEGER, first_aya_id INTEGER, type TEXT);",
  "CREATE TABLE surah (id INTEGER PRIMARY KEY, surah INTEGER, ayat INTEGER, juz INTEGER, quran_text TEXT, tranlasi_latin TEXT, translate_in TEXT);",
  "CREATE INDEX surah_surah_ayat ON surah (surah, ayat);",
  "CREATE TABLE juz (id INTEGER PRIMARY KEY, surah INTEGER, ayat INTEGER, surah_name TEXT);",
  "CREATE TABLE bookmark (id INTEGER PRIMARY KEY, is_notes INTEGER, is_checked INTEGER, is_favorite INTEGER, notes TEXT);",
  "CREATE TABLE tasbih (id INTEGER PRIMARY KEY, tasbeeh_name TEXT, count INTEGER, total INTEGER, total_tasbeeh INTEGER);",
  row("tasbih", 1, "Subhanallah", 0, 33, 0),
  "BEGIN;",
];
const english = json("en/index.json");
let id = 1;
for (let sura = 1; sura <= 114; sura++) {
  const c = json(`id/${sura}.json`);
  const type = c.type === "meccan" ? "Makkiyah" : "Madaniyah";
  sql.push(row("chapters", sura, c.transliteration, c.translation, english[sura - 1].translation, c.total_verses, id, type));
  for (const v of c.verses) {
    sql.push(row("surah", id++, sura, v.id, findJuz(sura, v.id), v.text, v.transliteration, v.translation));
  }
}
for (let juz = 1; juz <= 30; juz++) {
  const [sura, ayah] = getJuzMeta(juz).first;
  sql.push(row("juz", juz, sura, ayah, json(`id/${sura}.json`).transliteration));
}
sql.push("COMMIT;", "VACUUM;");

rmSync(out, { force: true });
const r = spawnSync("sqlite3", [out], { input: sql.join("\n"), stdio: ["pipe", "inherit", "inherit"] });
process.exit(r.status ?? 1);
