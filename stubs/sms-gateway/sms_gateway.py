#!/usr/bin/env python3
"""Stand-in for the Aliyun SMS gateway (Dysmsapi 2017-05-25, RPC style, plain HTTP) on this machine.

The program's Aliyun SDK reaches it through push.sms.domain (127.0.0.1:3588). It takes the SDK's
SendSms request, checks the access key and HMAC-SHA1 signature, the phone numbers, sign name and
template code, records one delivered message per number and answers with a fresh BizId; failed
checks answer with the gateway's error codes. GET /messages lists what was delivered (JSON).
Start: python3 stubs/sms-gateway/sms_gateway.py [port]
Env: SMS_ACCESS_KEY_ID / SMS_ACCESS_KEY_SECRET (defaults match application.yml).
"""
import base64, hashlib, hmac, json, os, re, sys, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, urlsplit

KEYS = {os.environ.get("SMS_ACCESS_KEY_ID", "uav-local"): os.environ.get("SMS_ACCESS_KEY_SECRET", "uav-local-secret")}
MOBILE = re.compile(r"^(\+?86|0086)?1[3-9]\d{9}$")
delivered, lock = [], threading.Lock()


def encode(s):
    return quote(s, safe="-_.~")


def signature(method, params, secret):
    query = "&".join(encode(k) + "=" + encode(params[k]) for k in sorted(params) if k != "Signature")
    text = method + "&" + encode("/") + "&" + encode(query)
    return base64.b64encode(hmac.new((secret + "&").encode(), text.encode(), hashlib.sha1).digest()).decode()


def check(method, p):
    if p.get("Action") != "SendSms":
        return 404, "InvalidAction.NotFound", "Specified api is not found, please check your url and method."
    if p.get("AccessKeyId") not in KEYS:
        return 404, "InvalidAccessKeyId.NotFound", "Specified access key is not found."
    if not p.get("Signature"):
        return 400, "IncompleteSignature", "The request signature does not conform to Aliyun standards."
    if not hmac.compare_digest(p["Signature"], signature(method, p, KEYS[p["AccessKeyId"]])):
        return 400, "SignatureDoesNotMatch", "Specified signature is not matched with our calculation."
    for name in ("PhoneNumbers", "SignName", "TemplateCode"):
        if not p.get(name):
            return 400, "Missing" + name, name + " is mandatory for this action."
    numbers = p["PhoneNumbers"].split(",")
    if len(numbers) > 1000 or not all(MOBILE.match(n.strip()) for n in numbers):
        return 200, "isv.MOBILE_NUMBER_ILLEGAL", "非法手机号"
    if p.get("TemplateParam"):
        try:
            json.loads(p["TemplateParam"])
        except ValueError:
            return 200, "isv.INVALID_JSON_PARAM", "JSON参数不合法，只接受字符串值"
    return 200, "OK", "OK"


class Gateway(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_request(self, method):
        url = urlsplit(self.path)
        if method == "GET" and url.path == "/messages":
            with lock:
                return self.answer(200, delivered)
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            params.update(parse_qsl(self.rfile.read(length).decode(), keep_blank_values=True))
        status, code, message = check(method, params)
        request_id = str(uuid.uuid4()).upper()
        if code != "OK":
            return self.answer(status, {"RequestId": request_id, "Code": code, "Message": message})
        biz_id = "%d^%d" % (time.time_ns() // 1000, uuid.uuid4().int % 10 ** 9)
        with lock:
            for number in params["PhoneNumbers"].split(","):
                delivered.append({"BizId": biz_id, "PhoneNumber": number.strip(), "SignName": params["SignName"],
                                  "TemplateCode": params["TemplateCode"], "TemplateParam": params.get("TemplateParam", ""),
                                  "OutId": params.get("OutId", ""), "SendDate": time.strftime("%Y-%m-%d %H:%M:%S")})
        self.answer(200, {"RequestId": request_id, "Code": "OK", "Message": "OK", "BizId": biz_id})

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 3588
    ThreadingHTTPServer(("127.0.0.1", port), Gateway).serve_forever()
