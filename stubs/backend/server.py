#!/usr/bin/env python3
# Stand-in for the app's backend service (the server behind WebURLConstans.BACKEND_SERVICE_HOST).
# Python 3 standard library only. It binds 127.0.0.1 on the port given as the first argument and
# serves the GET protocol of the app: every answer is {"code":1,"message":"","result":...}, a
# failure has code 0 and a Chinese message. Data comes from data.json beside this file, read once
# at start; changes (password changes, issued tokens) are kept in memory only, so the shipped file
# stays as it is.
#
#   python3 stubs/backend/server.py 8090
#
# Paths: /user/login, /user/updatePwd, /course/my, /course/progress, /growth/user, /app/list,
# /contact/list, /bookmark/list, /app/version, /pay/wxPay/{orderId}, /pay/aliPay/{orderId}.

import json
import os
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")


class ApiError(Exception):
    """A failure answered as code 0 with its (Chinese) message."""

    def __init__(self, message, status=200):
        Exception.__init__(self, message)
        self.message = message
        self.status = status


class Store(object):
    """The data of data.json, with the in-memory changes made while the server runs."""

    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.lock = threading.Lock()
        self.tokens = {}  # userId -> last issued token

    def user_by_name(self, login_name):
        for u in self.data["users"]:
            if u["loginName"] == login_name:
                return u
        return None

    def user_by_id(self, user_id):
        for u in self.data["users"]:
            if u["userId"] == user_id:
                return u
        return None

    def per_user(self, section, user_id, empty):
        return self.data.get(section, {}).get(str(user_id), empty)

    def course(self, course_id):
        for c in self.data["courses"]:
            if c["id"] == course_id:
                return c
        return None


def param(query, name, required=True):
    values = query.get(name)
    if not values or values[0] == "":
        if required:
            raise ApiError("缺少参数：" + name)
        return None
    return values[0]


def int_param(query, name):
    value = param(query, name)
    try:
        return int(value)
    except ValueError:
        raise ApiError("参数格式错误：" + name)


def user_login(store, query):
    login_name = param(query, "loginName")
    password = param(query, "password")
    with store.lock:
        user = store.user_by_name(login_name)
        if user is None or user["password"] != password:
            raise ApiError("用户名或密码错误")
        token = secrets.token_hex(16)
        store.tokens[user["userId"]] = token
        return {
            "userId": user["userId"],
            "loginName": user["loginName"],
            "token": token,
            "user": dict(user["user"]),
        }


def user_update_pwd(store, query):
    user_id = int_param(query, "userId")
    old_pwd = param(query, "oldPwd")
    new_pwd = param(query, "newPwd")
    with store.lock:
        user = store.user_by_id(user_id)
        if user is None:
            raise ApiError("用户不存在")
        if user["password"] != old_pwd:
            raise ApiError("原密码错误")
        if len(new_pwd) < 6:
            raise ApiError("新密码不能少于6位")
        user["password"] = new_pwd
    return None


def course_my(store, query):
    user_id = int_param(query, "userId")
    user = store.user_by_id(user_id)
    if user is None:
        return []
    courses = []
    for course_id in user.get("courseIds", []):
        course = store.course(course_id)
        if course is not None:
            courses.append(course)
    return courses


def course_progress(store, query):
    user_id = int_param(query, "userId")
    user = store.user_by_id(user_id)
    if user is None:
        return {}
    progress = store.per_user("progress", user_id, {})
    # Only the user's own courses.
    own = set(str(c) for c in user.get("courseIds", []))
    return dict((k, v) for k, v in progress.items() if k in own)


def growth_user(store, query):
    user_id = int_param(query, "userId")
    role = int_param(query, "role")
    user = store.user_by_id(user_id)
    if user is None:
        raise ApiError("用户不存在")
    if user["user"]["role"] != role:
        raise ApiError("用户角色不符")
    return store.per_user("growth", user_id, {"title": None, "growth": 0})


def app_list(store, query):
    user_id = int_param(query, "userId")
    return store.per_user("apps", user_id, [])


def contact_list(store, query):
    user_id = int_param(query, "userId")
    return store.per_user("contacts", user_id, {"groups": [], "users": []})


def bookmark_list(store, query):
    user_id = int_param(query, "userId")
    return store.per_user("bookmarks", user_id, [])


def app_version(store, query):
    return store.data["version"]


def order(store, order_id, kind):
    entry = store.data.get("orders", {}).get(order_id)
    if entry is None or kind not in entry:
        raise ApiError("订单不存在")
    return entry[kind]


ROUTES = {
    "/user/login": user_login,
    "/user/updatePwd": user_update_pwd,
    "/course/my": course_my,
    "/course/progress": course_progress,
    "/growth/user": growth_user,
    "/app/list": app_list,
    "/contact/list": contact_list,
    "/bookmark/list": bookmark_list,
    "/app/version": app_version,
}


class Handler(BaseHTTPRequestHandler):
    store = None

    def do_GET(self):
        parts = urlsplit(self.path)
        path = parts.path.rstrip("/") or "/"
        query = parse_qs(parts.query, keep_blank_values=True)
        status = 200
        try:
            if path in ROUTES:
                result = ROUTES[path](self.store, query)
            elif path.startswith("/pay/wxPay/"):
                result = order(self.store, unquote(path[len("/pay/wxPay/"):]), "wxPay")
            elif path.startswith("/pay/aliPay/"):
                result = order(self.store, unquote(path[len("/pay/aliPay/"):]), "aliPay")
            else:
                raise ApiError("接口不存在", 404)
            body = {"code": 1, "message": "", "result": result}
        except ApiError as e:
            status = e.status
            body = {"code": 0, "message": e.message, "result": None}
        except Exception as e:  # a bug in the stand-in: answer, and log it
            self.log_error("internal error: %r", e)
            status = 500
            body = {"code": 0, "message": "服务器内部错误", "result": None}
        payload = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


def main(argv):
    if len(argv) < 2:
        sys.stderr.write("usage: python3 server.py PORT\n")
        return 2
    port = int(argv[1])
    Handler.store = Store(DATA_FILE)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    sys.stderr.write("backend stand-in on http://127.0.0.1:%d (data: %s)\n" % (port, DATA_FILE))
    sys.stderr.flush()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
    return 0


if __name__ == "__main__":
    sys.exit(main(sys.argv))
