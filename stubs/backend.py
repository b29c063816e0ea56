#!/usr/bin/env python3
"""Stand-in for the app's backend (http://api.example/app_webapi/...) and its SMS gateway
(api/sendhttp.php), which can't be had here. It serves every endpoint the app calls from its
own data (backend-data.json beside it, kept in memory), computing each answer from the request.
Billing is not rebuilt: a purchase is recorded with the status it was given and grants nothing.
Apps reach it through the JVM's http proxy setting (absolute URIs) or directly.

Usage: python3 stubs/backend.py PORT
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "backend-data.json")) as f:
    DATA = json.load(f)
DEVICE_KEYS = ("imeiNo", "macAddress", "ethmacAddress", "prefadvid")


def find(rows, **match):
    return next((r for r in rows if all(r.get(k) == v for k, v in match.items())), None)


def answer(ok, message, **rest):
    return dict(response="true" if ok else "false", message=message, **rest)


def user_packages(user, active_only):
    today = datetime.date.today().isoformat()
    return [up for up in DATA["user_packages"] if user and up["user_id"] == user["id"]
            and (not active_only or up["expiry_date"] >= today)]


def subscribed(user):
    """Channel numbers the user may watch: the free default package and unexpired packages."""
    ids = {DATA["default_package"]} | {up["package_id"] for up in user_packages(user, True)}
    return {no for p in DATA["packages"] if p["id"] in ids for no in p["channels"]}


def package_row(p, selected):
    names = [c["name"] for c in DATA["channels"] if c["no"] in p["channels"]]
    return {"id": p["id"], "name": p["name"], "description": p["description"], "channels": ", ".join(names),
            "amount": p["amount"], "duration": p["duration"], "selected": "1" if selected else "0"}


def user_fields(u):
    return {k: u[k] for k in ("id", "username", "name", "email", "mobile", "country", "city", "address")}


def handle(path, q):
    u = find(DATA["users"], id=q.get("userId")) if "userId" in q else None
    device = {k: q.get(k, "") for k in DEVICE_KEYS}
    if path == "chlist.php":
        user = find(DATA["users"], username=q.get("chkval"))
        allowed = subscribed(user)
        cats = []
        for c in DATA["channels"]:
            if not cats or cats[-1]["cat"] != c["category"]:
                cats.append({"cat": c["category"], "catlist": []})
            cats[-1]["catlist"].append({"chno": c["no"], "chname": c["name"], "churi": c["uri"], "chgenre": c["genre"],
                                        "chstatus": "1" if c["no"] in allowed else "0"})
        return cats
    if path == "genre.php":
        return [{"genre": g} for g in dict.fromkeys(c["genre"] for c in DATA["channels"])]
    if path == "user_login.php":
        user = find(DATA["users"], username=q.get("username"))
        if not user or user["password"] != q.get("password"):
            return answer(False, "Invalid username or password")
        user["logged_in"], user["device"] = True, device
        return answer(True, "Login successful", **user_fields(user))
    if path == "register.php":
        if not q.get("username") or find(DATA["users"], username=q["username"]):
            return answer(False, "Username already exists")
        user = {k: q.get(k, "") for k in ("username", "password", "name", "email", "mobile", "country", "city",
                                          "address", "state", "gender")}
        user.update(id=str(len(DATA["users"]) + 1), logged_in=False, device=device)
        DATA["users"].append(user)
        return answer(True, "Registration successful")
    if path == "get_user_details.php":
        return answer(True, "User details", **user_fields(u)) if u else answer(False, "User not found")
    if path == "update_profile.php":
        if not u:
            return answer(False, "User not found")
        u.update({k: q.get(k, "") for k in ("name", "country", "city", "address")})
        return answer(True, "Profile updated successfully")
    if path == "check_mobile_no.php":
        user = next((x for x in DATA["users"] if all(x["device"].get(k) == device[k] for k in DEVICE_KEYS[:3])
                     and any(device[k] for k in DEVICE_KEYS[:3])), None)
        return answer(True, user["mobile"]) if user else answer(False, "No mobile number for this device")
    if path == "verify_mobile_no.php":
        ok = find(DATA["users"], mobile=q.get("mobile")) is not None
        return answer(ok, "Mobile number verified" if ok else "Mobile number not registered")
    if path == "reset_password.php":
        user = find(DATA["users"], mobile=q.get("mobile"))
        if not user or not q.get("password"):
            return answer(False, "Mobile number not registered")
        user["password"] = q["password"]
        return answer(True, "Password changed successfully")
    if path == "check_user_login_status.php":
        ok = u is not None and u["logged_in"] and all(u["device"].get(k, "") == device[k] for k in DEVICE_KEYS)
        return {"response": "true" if ok else "logout", "message": "Logged in" if ok else "Logged out"}
    if path == "update_login_status.php":
        if not u:
            return answer(False, "User not found")
        u["logged_in"] = False
        return answer(True, "Logged out")
    if path == "insert_channel_log.php":
        if not u or not u["logged_in"]:
            return {"response": "logout", "message": "Please login again"}
        DATA["channel_log"].append({"user_id": u["id"], "channel_no": q.get("channelNo"),
                                    "channel_name": q.get("channelName"),
                                    "datetime": datetime.datetime.now().isoformat(" ", "seconds")})
        return answer(True, "Channel log saved")
    if path == "get_package_details.php":
        rows = [package_row(p, False) for p in DATA["packages"] if p["id"] != DATA["default_package"]]
        return answer(True, "Packages", service_packages_details=rows)
    if path == "get_default_package.php":
        p = find(DATA["packages"], id=DATA["default_package"])
        return answer(True, "Default package", service_packages_details=[package_row(p, True)])
    if path == "get_user_package.php":
        mine = {up["package_id"] for up in user_packages(u, True)}
        rows = [package_row(p, p["id"] in mine) for p in DATA["packages"] if p["id"] != DATA["default_package"]]
        return answer(True, "Packages", service_packages_details=rows)
    if path == "get_channel_details.php":
        allowed = subscribed(u)
        rows = [{"id": c["id"], "channel_name": c["name"], "channel_no": c["no"], "channel_genre_id": c["genre"],
                 "channel_language_id": c["language"], "broadcaster_id": c["broadcaster"], "channel_type": c["type"],
                 "channel_ip": c["uri"], "price": c["price"], "duration": "30",
                 "selected": "1" if c["no"] in allowed else "0"} for c in DATA["channels"]]
        return answer(True, "Channels", channel_details=rows)
    if path == "get_my_package.php":
        rows = []
        for up in user_packages(u, False):
            p = find(DATA["packages"], id=up["package_id"])
            rows.append({"id": up["id"], "name": p["name"], "description": p["description"], "package_id": p["id"],
                         "amount": p["amount"], "duration": p["duration"], "expiry_date": up["expiry_date"]})
        return answer(True, "My packages", my_packages_details=rows)
    if path == "get_transaction_details.php":
        rows = [{k: v for k, v in t.items() if k != "user_id"} for t in DATA["transactions"]
                if u and t["user_id"] == u["id"]]
        return answer(True, "Transactions", transaction_details=rows)
    if path == "add_package.php":
        if not u or not find(DATA["packages"], id=q.get("packageId")):
            return answer(False, "Unknown user or package")
        DATA["transactions"].append({"id": str(len(DATA["transactions"]) + 1), "user_id": u["id"],
                                     "package_id": q["packageId"], "name": q.get("name", ""),
                                     "description": q.get("description", ""), "amount": q.get("amount", ""),
                                     "duration": q.get("duration", ""), "status": q.get("status", ""),
                                     "transaction_datetime": q.get("tranDate", ""), "order_id": q.get("orderId", "")})
        return answer(True, "Order recorded; payment is not processed here")
    if path == "sendhttp.php":
        if not q.get("mobiles") or not q.get("message"):
            return 400, {"type": "error", "message": "mobiles and message are required"}
        DATA["sms"].append(dict(q))
        return {"type": "success", "message": "SMS%06d" % len(DATA["sms"])}
    return 404, answer(False, "Unknown endpoint " + path)


class Handler(BaseHTTPRequestHandler):
    def serve(self, body):
        parts = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(parts.query + "&" + body, keep_blank_values=True).items()}
        result = handle(parts.path.rsplit("/", 1)[-1], q)
        status, result = result if isinstance(result, tuple) else (200, result)
        data = json.dumps(result).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.serve("")

    def do_POST(self):
        self.serve(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
