#!/usr/bin/env python3
# Stand-in for the app's backend API (the 28 routes of src/main/java/serializers/FenberenApi.kt), for
# local runs and tests. State lives in memory; nothing is fetched from the network. Everything a model
# would write (transcript, title, summary, translation, quiz, flashcards, chat answer) is
# computed plainly and deterministically from the input.
#
#   python3 stubs/backend/server.py --port 0 [--token-ttl SECONDS]
#
# Prints "listening on http://127.0.0.1:<port>/" once up. Extra routes: PUT /upload/<key> (the
# upload target), GET /p/<noteId> (a note's page, see /notes/{id}/url), GET /contact/messages.
# Wire strings: status transcribing | summarizing | completed | transcriptionFailed |
# summarizingFailed; privacyStatus private | public; analyticsProperties.urlType youtube | web.
# An upload moves transcribing -> summarizing -> completed, one step per read of the note. An
# empty upload ends in transcriptionFailed, a text upload without words in summarizingFailed.
import argparse, base64, itertools, json, math, re, secrets, threading, uuid, zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

PAGE_SIZE = 20
TTL = 3600.0
PORT = 0
LOCK = threading.RLock()
USERS = {}      # user id -> UserResponse fields
USER_KEYS = {}  # identity ("apple:<id>" / "google:<sub>") -> user id
ACCESS = {}     # access token -> {"userId", "refresh", "expires"}
REFRESH = {}    # refresh token -> user id
NOTES = {}      # note id -> Recording fields plus private "_" fields
FOLDERS = {}    # folder id -> {"id", "name", "emoji", "userId", "_seq"}
UPLOADS = {}    # upload key -> {"userId", "fileName", "data"}
CONTACT = []    # kept contact messages
SEQ = itertools.count(1)  # creation order
REQUIRED = ("id", "title", "createdAt", "userId", "detectedLanguage", "duration", "transcriptionText",
            "notesText", "sessionId", "folderId", "emoji", "status", "privacyStatus")
OPTIONAL = ("flashcards", "definitions", "errorMessage", "analyticsProperties", "cloudflarePath", "youtubeUrl")

class ApiError(Exception):
    """ApiError(status, message): answered as {"error": message}."""

def now():
    return datetime.now(timezone.utc)

def iso(t):
    return t.strftime("%Y-%m-%dT%H:%M:%S.") + f"{t.microsecond // 1000:03d}Z"

# ---------------------------------------------------------------- text work
WORD = re.compile(r"[^\W\d_]+(?:['’-][^\W\d_]+)*")
STOP = set("""the a an and or but if then than that this these those with from into onto for about over
under of to in on at by as is are was were be been being it its we you they he she i our your their his her
them us me my not no so do does did have has had will would can could should may might must there here what
which who whom when where why how all any some such very just also only more most other out up down""".split())
EMOJI = {w: e for e, ws in [
    ("📅", "meeting calendar schedule"), ("🎵", "music song"), ("💻", "code software computer"),
    ("🍳", "food recipe cooking"), ("✈️", "travel trip flight"), ("💰", "money budget price"),
    ("🩺", "health doctor"), ("🎓", "school lecture class exam"), ("📚", "book study"), ("💡", "idea"),
    ("🎬", "video movie film"), ("⚽", "sport football"), ("🎮", "game"), ("🌦️", "weather"),
    ("🎙️", "audio recording"), ("🌐", "web website")] for w in ws.split()}
FALLBACK_EMOJI = ("📝", "🗒️", "📌", "🧠", "✨", "📎", "🔖", "💬")

def words(text):
    return WORD.findall(text or "")

def key_words(text):
    return [w for w in words(text) if len(w) >= 4 and w.lower() not in STOP]

def split_line(line):
    return [s.strip() for s in re.split(r"(?<=[.!?])\s+", line.strip()) if s.strip()]

def sentences(text):
    return [s for line in (text or "").splitlines() for s in split_line(line) if WORD.search(s)]

def title_from(text, limit=6):
    t = " ".join(words(text)[:limit])
    return t[:1].upper() + t[1:] or None

def summarize(title, text, prefix=""):
    bullets = "\n".join(f"- {prefix}{s}" for s in sentences(text)[:5])
    return f"# {title}\n\n{bullets}".rstrip() + "\n"

def pick_emoji(text):
    for w in words(text.lower()):
        if w in EMOJI or w[-1:] == "s" and w[:-1] in EMOJI:
            return EMOJI.get(w) or EMOJI[w[:-1]]
    return FALLBACK_EMOJI[zlib.crc32(text.encode()) % len(FALLBACK_EMOJI)]

def translate_text(text, lang):
    return "\n".join(" ".join(f"[{lang}] {s}" if WORD.search(s) else s for s in split_line(line))
                     for line in text.splitlines())

def decode_text(data):
    try:
        s = data.decode("utf-8").lstrip("\ufeff")
    except UnicodeDecodeError:
        return None
    control = sum(1 for c in s if ord(c) < 32 and c not in "\t\r\n")
    return None if control * 50 > len(s) or "\x00" in s else s

def key_term(s):
    kws = key_words(s)
    return max(kws, key=len) if kws else None

def build_quiz(text):
    pool = list({w.lower(): w for w in reversed(key_words(text))}.values())[::-1]  # distinct, first form
    cards = []
    for s in sentences(text):
        if len(cards) == 10:
            break
        ans = key_term(s)
        near = {w.lower() for w in words(s)}  # prefer distractors from other sentences
        others = sorted((w for w in pool if ans and w.lower() != ans.lower()),
                        key=lambda w: (w.lower() in near, zlib.crc32(f"{ans}|{w}".lower().encode())))[:3]
        if len(others) < 3:
            continue
        pos = zlib.crc32(s.encode()) % 4
        choices = others[:pos] + [ans] + others[pos:]
        question = re.sub(r"(?<!\w)" + re.escape(ans) + r"(?!\w)", "_____", s, count=1)
        cards.append({"question": question, **{f"choice_{c}": w for c, w in zip("abcd", choices)},
                      "answer": "abcd"[pos]})
    return cards

def build_definitions(text):
    return [{"front": key_term(s) or " ".join(words(s)[:4]), "back": s} for s in sentences(text)[:10]]

# ---------------------------------------------------------------- state helpers
def rec(n):
    d = {k: n.get(k) for k in REQUIRED}
    d.update({k: n[k] for k in OPTIONAL if n.get(k) is not None})
    return d

def new_session(uid):
    access, refresh = secrets.token_urlsafe(32), secrets.token_urlsafe(32)
    expires = now() + timedelta(seconds=TTL)
    ACCESS[access] = {"userId": uid, "refresh": refresh, "expires": expires}
    REFRESH[refresh] = uid
    return {"accessToken": access, "refreshToken": refresh, "expiresAt": iso(expires)}

def user_for(token):
    s = ACCESS.get(token) if isinstance(token, str) else None
    if not s:
        raise ApiError(401, "unknown access token")
    if s["expires"] <= now():
        del ACCESS[token]
        raise ApiError(401, "access token expired")
    return USERS[s["userId"]]

def owned(store, user, key, what):
    item = store.get(key)
    if not item or item["userId"] != user["id"]:
        raise ApiError(404, f"{what} not found")
    return item

def folder_json(f):
    count = sum(1 for n in NOTES.values() if n["folderId"] == f["id"])
    return {"id": f["id"], "name": f["name"], "emoji": f["emoji"], "recordingCount": count}

def user_notes(user, folder_id=None):
    ns = [n for n in NOTES.values() if n["userId"] == user["id"] and folder_id in (None, n["folderId"])]
    return sorted(ns, key=lambda n: n["_seq"], reverse=True)

def page_of(req, notes):
    """Returns (page, that page of notes); reading a note advances its processing."""
    try:
        page = max(int(req.query.get("page", ["1"])[0]), 1)
    except ValueError:
        raise ApiError(400, "page must be an integer") from None
    chunk = notes[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    for n in chunk:
        advance(n)
    return page, [rec(n) for n in chunk]

def need_str(body, key):
    v = body.get(key)
    if not isinstance(v, str) or not v.strip():
        raise ApiError(400, f"{key} must be a non-empty string")
    return v.strip()

def opt_str(body, key):
    v = body.get(key)
    if v is not None and not isinstance(v, str):
        raise ApiError(400, f"{key} must be a string or null")
    return v or None

def str_list(body, key):
    v = body.get(key, [])
    if not isinstance(v, list) or not all(isinstance(i, str) for i in v):
        raise ApiError(400, f"{key} must be a list of strings")
    return v

def opt_folder(user, body):
    fid = opt_str(body, "folderId")
    return owned(FOLDERS, user, fid, "folder")["id"] if fid else None

def new_note(user, folder_id, lang, **fields):
    n = {"id": str(uuid.uuid4()), "title": None, "createdAt": iso(now()), "userId": user["id"],
         "detectedLanguage": lang or "en", "duration": None, "transcriptionText": "", "notesText": None,
         "sessionId": None, "folderId": folder_id, "emoji": None, "status": "completed",
         "privacyStatus": "private", "_seq": next(SEQ), "_share": secrets.token_urlsafe(12)}
    n.update(fields)
    NOTES[n["id"]] = n
    return n

def content(n, text, title=None, note_lang=None):
    """The fields of a completed note made from text (what a model would have written)."""
    title = title or title_from(text) or "Untitled note"
    prefix = f"[{note_lang}] " if note_lang and note_lang != n["detectedLanguage"] else ""
    return {"status": "completed", "transcriptionText": text, "title": title,
            "notesText": summarize(title, text, prefix), "emoji": pick_emoji(text + " " + title)}

def prepare(n):
    """(Re)starts processing of an uploaded recording from the bytes now stored at its path:
    the note shows "transcribing" now, and each later read applies the next of its _steps."""
    r = n["_req"]
    data = UPLOADS.get(r["key"], {}).get("data") or b""
    text = decode_text(data) if data else None
    if not data:
        steps = [{"status": "transcriptionFailed", "errorMessage": f"The uploaded file {r['fileName']} is empty."}]
    elif text is not None:
        last = content(n, text, None, r["noteLanguage"]) if words(text) else {
            "status": "summarizingFailed", "errorMessage": "The transcript has no words to summarize."}
        steps = [{"status": "summarizing", "transcriptionText": text}, last]
    else:
        d = "unknown" if r["duration"] is None else f"{r['duration']:g}"
        text = (f"Audio recording {r['fileName']}, {len(data)} bytes, {d} seconds, language "
                f"{r['audioLanguage'] or 'en'}." + (f" Topic: {r['audioTopic']}." if r["audioTopic"] else ""))
        title = title_from(re.sub(r"[_\-.]+", " ", r["fileName"].rsplit(".", 1)[0])) or "Recording"
        steps = [{"status": "summarizing", "transcriptionText": text}, content(n, text, title, r["noteLanguage"])]
    n.update(status="transcribing", transcriptionText="", title=None, notesText=None, emoji=None,
             errorMessage=None, flashcards=None, definitions=None, _steps=steps)

def advance(n):
    if n.get("_steps"):
        n.update(n["_steps"].pop(0))

def ready(n):
    if n["status"] != "completed":
        raise ApiError(400, f"note is not completed (status {n['status']})")

def jwt_claims(token):
    part = token.split(".")[1] if token.count(".") == 2 else ""
    try:
        c = json.loads(base64.urlsafe_b64decode(part + "=" * (-len(part) % 4)))
    except ValueError:
        return None
    return c if isinstance(c, dict) and c.get("sub") else None

# ---------------------------------------------------------------- handlers: auth
def h_auth(req):
    b = req.json()
    ident, token, email, gid = (opt_str(b, k) for k in ("userIdentifier", "idToken", "email", "googleId"))
    claims = (jwt_claims(token) if token else None) or {}
    if ident:                           # Apple style: userIdentifier (+ idToken)
        key, apple, email = "apple:" + ident, ident, email or claims.get("email")
    elif token and (gid or email):      # Google: the account comes from the ID token's payload
        if not claims:
            raise ApiError(401, "idToken is not a decodable ID token")
        if gid and gid != str(claims["sub"]):
            raise ApiError(401, "idToken does not belong to googleId")
        key, apple, email = f"google:{claims['sub']}", None, claims.get("email") or email
    elif token:                         # Apple-style sign-in code alone (or its JWT's subject)
        apple = str(claims.get("sub") or token)
        key, email = "apple:" + apple, email or claims.get("email")
    elif gid:                           # the app's Google sign-in sends the ID token as googleId
        claims = jwt_claims(gid) or {}
        key, apple, email = "google:" + str(claims.get("sub") or gid), None, claims.get("email") or email
    else:
        raise ApiError(400, "one of idToken, userIdentifier or googleId is required")
    user = USERS.get(USER_KEYS.get(key))
    if user is None:
        local = re.sub(r"[^A-Za-z0-9._-]", "_", key.split(":", 1)[1])[:64]
        user = {"id": str(uuid.uuid4()), "appleId": apple, "createdAt": iso(now()),
                "email": email or f"{local}@users.local", "credits": 0, "isAdmin": False,
                "claimedFreeCredits": False, "consentedToRecord": False}
        USERS[user["id"]], USER_KEYS[key] = user, user["id"]
    elif email and user["email"].endswith("@users.local"):
        user["email"] = email
    return {"session": new_session(user["id"]), **{k: v for k, v in user.items() if k != "appleId"}}

def h_refresh(req):
    token = req.json().get("refreshToken")
    uid = REFRESH.pop(token, None) if isinstance(token, str) else None
    if uid is None:
        raise ApiError(401, "unknown refresh token")
    return new_session(uid)

def h_me(req, u):
    return dict(u)

def h_logout(req, u):
    REFRESH.pop(ACCESS.pop(bearer(req))["refresh"], None)

def h_delete_account(req, u):
    for store in (NOTES, FOLDERS, UPLOADS, ACCESS, REFRESH, USER_KEYS):
        for k in [k for k, v in store.items() if (v if isinstance(v, str) else v["userId"]) == u["id"]]:
            del store[k]
    CONTACT[:] = [m for m in CONTACT if m["userId"] != u["id"]]
    del USERS[u["id"]]

def h_consent(req, u):
    u["consentedToRecord"] = True

# ---------------------------------------------------------------- handlers: notes
def h_notes(req, u):
    ids = {i.strip() for i in req.query.get("ids", [""])[0].split(",") if i.strip()}
    notes = [n for n in user_notes(u) if not ids or n["id"] in ids]
    page, recs = page_of(req, notes)
    return {"recordings": recs, "pagination": {"currentPage": page, "totalCount": len(notes),
                                               "hasNextPage": page * PAGE_SIZE < len(notes)}}

def h_note(req, u, n):
    advance(n)
    return rec(n)

def h_retry(req, u, n):
    if n["status"] not in ("transcriptionFailed", "summarizingFailed") or "_req" not in n:
        raise ApiError(400, f"only a failed recording can be retried (status {n['status']})")
    prepare(n)

def h_delete_note(req, u, n):
    del NOTES[n["id"]]

def h_privacy(req, u, n):
    v = req.json().get("privacyStatus")
    if v not in ("private", "public"):
        raise ApiError(400, "privacyStatus must be private or public")
    n["privacyStatus"] = v
    return rec(n)

def h_note_folder(req, u, n):
    n["folderId"] = opt_folder(u, req.json())
    return rec(n)

def h_download_url(req, u, n):
    return {"url": f"http://127.0.0.1:{PORT}/p/{n['id']}?key={n['_share']}"}

def h_public(req, k):
    n = NOTES.get(k)
    if not n or (n["privacyStatus"] != "public" and req.query.get("key", [""])[0] != n["_share"]):
        raise ApiError(404, "note not found")
    page = (n["notesText"] or f"# {n['title'] or 'Untitled note'}\n").rstrip()
    return ("text/plain; charset=utf-8", f"{page}\n\n## Transcript\n\n{n['transcriptionText']}\n".encode())

def h_upload_url(req, u):
    name = re.split(r"[\\/]", need_str(req.json(), "fileName"))[-1]
    if not name:
        raise ApiError(400, "fileName must name a file")
    key = uuid.uuid4().hex
    UPLOADS[key] = {"userId": u["id"], "fileName": name, "data": None}
    return {"url": f"http://127.0.0.1:{PORT}/upload/{key}", "cloudflarePath": f"{key}/{name}"}

def h_put_upload(req, k):
    if k not in UPLOADS:
        raise ApiError(404, "unknown upload")
    UPLOADS[k]["data"] = req.raw

def h_transcribe(req, u):
    b = req.json()
    path = need_str(b, "cloudflarePath")
    key, _, name = path.partition("/")
    up = UPLOADS.get(key)
    if not up or up["userId"] != u["id"] or up["data"] is None or name != up["fileName"]:
        raise ApiError(400, "nothing was uploaded at cloudflarePath")
    duration = b.get("duration")
    if duration is not None and (isinstance(duration, bool) or not isinstance(duration, (int, float))):
        raise ApiError(400, "duration must be a number or null")
    alang, source = opt_str(b, "audioLanguage"), opt_str(b, "source")
    n = new_note(u, opt_folder(u, b), alang, duration=duration, sessionId=opt_str(b, "sessionId"),
                 cloudflarePath=path, analyticsProperties={"source": source} if source else None)
    n["_req"] = {"key": key, "fileName": name, "audioLanguage": alang, "duration": duration,
                 "noteLanguage": opt_str(b, "noteLanguage"), "audioTopic": opt_str(b, "audioTopic")}
    prepare(n)
    return rec(n)

def h_text_note(req, u):
    b = req.json()
    n = new_note(u, opt_folder(u, b), "en")
    n.update(content(n, need_str(b, "text")))
    return rec(n)

def h_url_note(req, u):
    b = req.json()
    url = need_str(b, "url")
    parts = urlsplit(url)
    if parts.scheme.lower() not in ("http", "https") or not parts.hostname:
        raise ApiError(400, "url must be an http(s) URL")
    host = parts.hostname.lower()
    bare = host[4:] if host.startswith("www.") else host
    youtube = bare in ("youtube.com", "m.youtube.com", "music.youtube.com", "youtu.be")
    if youtube:
        segs = [s for s in parts.path.split("/") if s]
        vid = parse_qs(parts.query).get("v", [""])[0] or (segs[-1] if bare == "youtu.be" or len(segs) > 1 else "")
        text = f"Video link on {bare}" + (f" with video id {vid}." if vid else ".")
        title = f"Video {vid}" if vid else f"Video on {bare}"
    else:
        path_words = words(re.sub(r"[_-]|\.\w{1,5}$", " ", unquote(parts.path)))
        text = f"Web page at {host}." + (f" Its address mentions {', '.join(path_words)}." if path_words else "")
        title = " ".join(path_words[-6:]).capitalize() or host
    props = {"urlType": "youtube" if youtube else "web"}
    if opt_str(b, "source"):
        props["source"] = b["source"]
    n = new_note(u, opt_folder(u, b), opt_str(b, "language"), youtubeUrl=url if youtube else None,
                 analyticsProperties=props)
    n.update(content(n, text, title))
    return rec(n)

def h_translate(req, u, n):
    lang = need_str(req.json(), "language")
    ready(n)
    m = new_note(u, n["folderId"], lang, duration=n["duration"], youtubeUrl=n.get("youtubeUrl"),
                 analyticsProperties=n.get("analyticsProperties"), cloudflarePath=n.get("cloudflarePath"))
    m.update(content(m, translate_text(n["transcriptionText"], lang), f"{n['title']} ({lang})"), emoji=n["emoji"])
    return rec(m)

def study_handler(build, field, what):
    def handler(req, u, n):
        ready(n)
        cards = build(n["transcriptionText"])
        if not cards:
            raise ApiError(400, f"the note has too few sentences and distinct words for {what}")
        n[field] = {"flashcards": cards}
        return rec(n)
    return handler

def h_chat(req, u, n):
    b = req.json()
    message, _ = need_str(b, "message"), str_list(b, "messages")
    context = str(b.get("context") or "note").lower()
    if context == "transcript":
        label, source = "transcript", n["transcriptionText"]
    elif context == "quiz":
        cards = (n.get("flashcards") or {}).get("flashcards") or []
        label, source = "quiz", "\n".join(f"{c['question'].rstrip('.!? ')}: {c['choice_' + c['answer']]}." for c in cards)
    else:  # "note": the summary, without its heading and bullet marks
        label = "summary"
        source = "\n".join(re.sub(r"^\s*[-*]\s+", "", line) for line in (n["notesText"] or "").splitlines()
                           if not line.lstrip().startswith("#"))
    ss = sentences(source)
    if not ss:
        return {"message": f"This note has no {label} yet, so there is nothing to answer from."}
    asked = {w.lower() for w in words(message) if w.lower() not in STOP}
    scores = [len(asked & {w.lower() for w in words(s)}) for s in ss]
    if max(scores) == 0:
        return {"message": f"Nothing in this note's {label} matches your question."}
    return {"message": " ".join(s for s, sc in zip(ss, scores) if sc == max(scores))[:2000]}

# ---------------------------------------------------------------- handlers: folders, contact
def h_folders(req, u):
    fs = sorted((f for f in FOLDERS.values() if f["userId"] == u["id"]), key=lambda f: f["_seq"])
    return {"recordingCount": len(user_notes(u)), "folders": [folder_json(f) for f in fs]}

def folder_fields(b):
    name, emoji = need_str(b, "name"), b.get("emoji")
    if not isinstance(emoji, str):
        raise ApiError(400, "emoji must be a string")
    return name, emoji

def h_create_folder(req, u):
    name, emoji = folder_fields(req.json())
    f = {"id": str(uuid.uuid4()), "name": name, "emoji": emoji, "userId": u["id"], "_seq": next(SEQ)}
    FOLDERS[f["id"]] = f
    return folder_json(f)

def h_update_folder(req, u, f):
    f["name"], f["emoji"] = folder_fields(req.json())
    return folder_json(f)

def h_delete_folder(req, u, f):
    for n in NOTES.values():
        if n["folderId"] == f["id"]:
            n["folderId"] = None
    del FOLDERS[f["id"]]

def h_bulk_folder(req, u, f):
    add, remove = ([owned(NOTES, u, i, "note") for i in str_list(req.json(), k)] for k in ("idsToAdd", "idsToRemove"))
    for n in remove:
        if n["folderId"] == f["id"]:
            n["folderId"] = None
    for n in add:
        n["folderId"] = f["id"]
    return folder_json(f)

def h_folder_notes(req, u, f):
    notes = user_notes(u, f["id"])
    page, recs = page_of(req, notes)
    return {"recordings": recs, "pagination": {"currentPage": page, "pageSize": PAGE_SIZE,
                                               "totalPages": math.ceil(len(notes) / PAGE_SIZE),
                                               "totalRecordings": len(notes)}}

def h_contact(req):
    b = req.json()
    message = need_str(b, "message")
    s = ACCESS.get(b.get("appleId")) if isinstance(b.get("appleId"), str) else None
    user = USERS.get(s["userId"]) if s and s["expires"] > now() else None
    CONTACT.append({"id": str(uuid.uuid4()), "message": message, "userId": user and user["id"],
                    "email": user and user["email"], "createdAt": iso(now())})

def h_contact_list(req):
    return list(CONTACT)

# ---------------------------------------------------------------- routing and HTTP
# auth: where the access token comes from ("path" = the {authToken} segment t, "body" = appleId,
# "bearer" = Authorization header, "query" = ?appleId). Groups n / f are resolved to the user's
# note / folder (404 otherwise); k is passed on as it is.
T, N, F = r"/user/(?P<t>[^/]+)", r"(?P<n>[^/]+)", r"(?P<f>[^/]+)"
ROUTES = [(m, re.compile(p), auth, fn) for m, p, auth, fn in [
    ("POST", "/auth", "", h_auth),
    ("DELETE", "/auth", "query", h_delete_account),
    ("POST", "/auth/refresh", "", h_refresh),
    ("GET", "/auth/me", "bearer", h_me),
    ("DELETE", "/auth/session", "bearer", h_logout),
    ("POST", T + "/consentedToRecord", "path", h_consent),
    ("GET", T + "/notes/v2", "path", h_notes),
    ("GET", T + "/note/" + N, "path", h_note),
    ("POST", T + "/" + N + "/retry", "path", h_retry),
    ("PATCH", T + "/notes/" + N + "/privacy", "path", h_privacy),
    ("GET", T + "/notes/" + N + "/url", "path", h_download_url),
    ("POST", T + "/notes/" + N + "/chat", "path", h_chat),
    ("POST", T + "/recordings/" + N + "/updateFolder", "path", h_note_folder),
    ("POST", T + "/uploadUrl", "path", h_upload_url),
    ("POST", T + "/transcribe", "path", h_transcribe),
    ("POST", T + "/textNote", "path", h_text_note),
    ("POST", T + "/urlNote", "path", h_url_note),
    ("GET", T + "/folders", "path", h_folders),
    ("POST", T + "/folders", "path", h_create_folder),
    ("POST", T + "/folders/" + F, "path", h_update_folder),
    ("DELETE", T + "/folders/" + F, "path", h_delete_folder),
    ("POST", T + "/folders/" + F + "/updateRecordings", "path", h_bulk_folder),
    ("GET", T + "/folders/" + F + "/recordings", "path", h_folder_notes),
    ("DELETE", "/notes/" + N, "body", h_delete_note),
    ("POST", "/notes/" + N + "/translate/v4", "body", h_translate),
    ("POST", "/notes/" + N + "/quiz", "body", study_handler(build_quiz, "flashcards", "a quiz")),
    ("POST", "/notes/" + N + "/flashcards", "body", study_handler(build_definitions, "definitions", "flashcards")),
    ("POST", "/contact", "", h_contact),
    ("GET", "/contact/messages", "", h_contact_list),
    ("PUT", "/upload/(?P<k>[^/]+)", "", h_put_upload),
    ("GET", "/p/(?P<k>[^/]+)", "", h_public),
]]

def bearer(req):
    v = (req.headers.get("Authorization") or "").strip()
    return v[7:].strip() if v[:7].lower() == "bearer " else v

def dispatch(req):
    for method, rx, auth, fn in ROUTES:
        m = rx.fullmatch(req.route)
        if not m or method != req.command:
            continue
        args = {k: unquote(v) for k, v in m.groupdict().items()}
        token = args.pop("t", None)
        if auth == "bearer":
            token = bearer(req)
        elif auth == "query":
            token = req.query.get("appleId", [None])[0]
        elif auth == "body":
            token = req.json().get("appleId") or req.json().get("googleId")
        if auth:
            args["u"] = user_for(token)
        if "n" in args:
            args["n"] = owned(NOTES, args["u"], args["n"], "note")
        if "f" in args:
            args["f"] = owned(FOLDERS, args["u"], args["f"], "folder")
        out = fn(req, **args)
        return 200, {} if out is None else out
    raise ApiError(404, f"no route for {req.command} {req.route}")

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def json(self):
        try:
            b = json.loads(self.raw.decode("utf-8")) if self.raw.strip() else {}
        except ValueError:
            raise ApiError(400, "body is not valid JSON") from None
        if not isinstance(b, dict):
            raise ApiError(400, "body must be a JSON object")
        return b

    def read_body(self):
        if "chunked" not in (self.headers.get("Transfer-Encoding") or "").lower():
            return self.rfile.read(max(int(self.headers.get("Content-Length") or 0), 0))
        data = b""
        while size := int(self.rfile.readline().split(b";")[0].strip() or b"0", 16):
            data += self.rfile.read(size)
            self.rfile.readline()
        while self.rfile.readline() not in (b"\r\n", b"\n", b""):
            pass
        return data

    def handle_any(self):
        try:
            self.raw = self.read_body()
        except ValueError:
            self.close_connection = True
            return self.send(400, {"error": "unreadable request body"})
        parts = urlsplit(self.path)
        self.route, self.query = parts.path.rstrip("/") or "/", parse_qs(parts.query, keep_blank_values=True)
        try:
            with LOCK:
                code, payload = dispatch(self)
        except ApiError as e:
            code, payload = e.args[0], {"error": e.args[1]}
        except Exception as e:  # a bug in the stand-in: say so instead of dropping the connection
            code, payload = 500, {"error": f"internal error: {e!r}"}
        self.send(code, payload)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = handle_any

    def send(self, code, payload):
        if isinstance(payload, tuple):
            ctype, data = payload
        else:
            ctype, data = "application/json; charset=utf-8", json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

def main():
    global TTL, PORT
    ap = argparse.ArgumentParser(description="Stand-in for the app's backend API (in memory).")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1; 0 picks a free one")
    ap.add_argument("--token-ttl", type=float, default=3600.0, help="access token lifetime in seconds")
    args = ap.parse_args()
    TTL = args.token_ttl
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    PORT = server.server_address[1]
    print(f"listening on http://127.0.0.1:{PORT}/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
