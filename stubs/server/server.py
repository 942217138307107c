#!/usr/bin/env python3
"""A small stand-in for the salon backend (Python 3 standard library only).

Start: python3 stubs/server/server.py [PORT]   (default 8080, bound to 127.0.0.1).
Salons, masters, the catalogue, albums, phones, the demo user and the seeded visits come from
data.json beside this file; working days are computed for the next 63 days from each master's
weekly hours, so the data never goes stale. Users, device keys, SMS codes and appointments live
in memory (a restart starts again from data.json); uploaded photos are written to state/photos/.
Each SMS code is printed to stdout as "SMS code for 9001234567: 1234".
Demo user: phone 9001234567 (Анна Иванова, anna@example.com), also signed in with the key
"demo-key-9001234567".

API contract (JSON in and out, UTF-8; keys are the app's Gson field names)
Headers of a signed-in user: X-USER-KEY (from activate) and X-DEVICE-ID (the phone).
Errors: {"error": {"message": text}} with 400 (bad input), 401 (no valid X-USER-KEY),
404 (unknown id or path). Dates yyyy-MM-dd, a visit "yyyy-MM-dd HH:mm", slot times "HHmm".
Phones are 10 digits (a leading 7/8 of 11 digits and any other characters are dropped).

POST /v1/register   {phone, name, email}
    known phone, or a new phone with a name (the user is created): an SMS code is sent and
    -> {"message": {"message": "user_registered", "type": "new_device"}}
    new phone without a name -> {"message": {"message": "user_not_found", "type": "sign_up"}}
POST /v1/activate   {phone, code}
    -> {"message": {"message": "device_activated", "X-USER-KEY": key}}
    wrong code -> 400 {"error": {"message": "Неверный код"}}
GET  /v1/user       -> UserInfo {name, email, phone, photo, userKey, deviceId, bonusesInfo: {bonuses}}
PUT  /v1/user       {name, email, phone} -> UserInfo (name and email change; the phone is the account)
POST /v1/user/photo {photo: base64 JPEG} -> {photo: url}; served back at GET /photos/<name>
GET  /v1/appointments -> [ServiceHistory {id, date, salon, serviceId "1,6", serviceNamesString,
                          place: {address, phone}, master: {id, name}}], latest first
DELETE /v1/appointments/{id} -> {id} (only the user's own future visits)
POST /v1/appointments {salonId, masterId, services "1,6", date "yyyy-MM-dd HH:mm", name,
                       phone, email, comment, chooseSmsNotification}
    -> the stored Appointment (same fields plus id); the time must be a free slot. It joins the
       visit history of the signed-in user (X-USER-KEY, if sent) or of the user with that phone.
GET  /v1/phones     -> {phones: [{phone, title}]}
GET  /v1/albums     -> [{id, title, photos: [url]}]
GET  /v1/salons     -> [SalonsInfo {id, address, cityName, lat, lon, mobileapp: {telefon},
                        extra: {chooseSmsNotification, chooseSmsNotificationDefault}}]
GET  /v1/geo/nearest?lat&lon -> {town: {townName}}: the city of the nearest salon, or the first
                        city without coordinates
GET  /v1/salons/{id}/masters?services&date&master
    -> [MasterInfo {id, name, photo, photoRaw, professionName, typeId, workingDays: [date],
        instagram, desc}]: masters of the salon whose type can do all the services; date
       yyyy-MM-dd keeps those working that day, a number N those working within the next N days;
       master keeps that id
GET  /v1/salons/{id}/services?services&master
    -> [ServiceType {title, servicesSubType: [ServiceSubtype {id, title, services: [Service {id,
        title, desc, minutes, price, startPrice, priceRange, prices: [{typeId, typePrice}]}]}]}]:
       what the salon's masters can do (only one master's, with his type's price as price, when
       master is given; with services, only what a master able to do those services can also do)
GET  /v1/salons/{id}/services/list?ids=1,6 -> [Service]
GET  /v1/salons/{id}/slots?services&master&date
    -> [Slot {date, scheduleAllowOrder: ["HHmm"]}]: start times every 30 minutes at which the
       services' total minutes fit into the master's hours, less booked visits (no master: any
       master of the salon able to do them); with date: that date only (possibly empty times);
       without: the next dates (up to 7) that have free times.
"""
import base64
import binascii
import functools
import itertools
import json
import os
import random
import re
import secrets
import struct
import sys
import threading
import traceback
import zlib
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PHOTOS = os.path.join(HERE, 'state', 'photos')
DAYS = 63          # the booking window (the app's calendar)
STEP = 30          # minutes between slot start times
NEAR_DATES = 7     # dates returned by slots without a date

DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
SERVICES = {s['id']: s for t in DATA['catalogue'] for st in t['servicesSubType'] for s in st['services']}
MASTERS = {m['id']: m for m in DATA['masters']}
SALONS = {s['id']: s for s in DATA['salons']}
USERS = {}         # phone -> {phone, name, email, photo, bonuses}
KEYS = {}          # user key -> phone
CODES = {}         # phone -> SMS code waiting for activation
VISITS = []        # stored appointments
VISIT_IDS = itertools.count(1)
LOCK = threading.Lock()


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def phone_of(text):
    digits = re.sub(r'\D', '', str(text or ''))
    if len(digits) == 11 and digits[0] in '78':
        digits = digits[1:]
    if len(digits) != 10:
        raise ApiError(400, 'Неверный номер телефона')
    return digits


def ids_of(text):
    """Service ids from "1,6" (none for an empty value); unknown ids are a 404."""
    if not text:
        return []
    try:
        ids = [int(x) for x in str(text).split(',') if x.strip()]
    except ValueError:
        raise ApiError(400, 'Неверный список услуг')
    for i in ids:
        if i not in SERVICES:
            raise ApiError(404, 'Услуга %d не найдена' % i)
    return ids


def int_of(text, what):
    try:
        return int(text)
    except (TypeError, ValueError):
        raise ApiError(400, 'Неверный параметр ' + what)


def day_of(text):
    try:
        return datetime.strptime(text, '%Y-%m-%d').date()
    except (TypeError, ValueError):
        raise ApiError(400, 'Неверная дата')


def minutes(hhmm):
    return int(hhmm[:2]) * 60 + int(hhmm[2:])


def hours(master, day):
    """(start, end) minutes of the master's working day, or None on a day off."""
    h = master['hours'][day.weekday()]
    return (minutes(h[:4]), minutes(h[5:])) if h else None


def working_days(master, days=DAYS):
    today = date.today()
    return [str(today + timedelta(i)) for i in range(days) if hours(master, today + timedelta(i))]


def can_do(master, ids):
    return all(master['typeId'] in SERVICES[i]['types'] for i in ids)


def salon_of(salon_id):
    if salon_id not in SALONS:
        raise ApiError(404, 'Салон не найден')
    return SALONS[salon_id]


def master_of(salon_id, master_id):
    master = MASTERS.get(int_of(master_id, 'master'))
    if not master or master['salonId'] != salon_id:
        raise ApiError(404, 'Мастер не найден')
    return master


def length(ids):
    return sum(SERVICES[i]['minutes'] for i in ids) or STEP


def free_times(master, day, total):
    """Free "HHmm" start times of the master on the day for a visit of total minutes."""
    today, now = date.today(), datetime.now()
    h = hours(master, day)
    if not h or day < today or day >= today + timedelta(DAYS):
        return []
    busy = []
    for v in VISITS:
        if v['masterId'] == master['id'] and v['date'][:10] == str(day):
            start = minutes(v['date'][11:].replace(':', ''))
            busy.append((start, start + length(ids_of(v['services']))))
    earliest = now.hour * 60 + now.minute if day == today else -1
    return ['%02d%02d' % divmod(t, 60) for t in range(h[0], h[1] - total + 1, STEP)
            if t > earliest and all(t + total <= b or t >= e for b, e in busy)]


def url(rq, path):
    return rq.base + path if path and path.startswith('/') else (path or '')


def master_json(rq, m):
    out = {k: m[k] for k in ('id', 'name', 'professionName', 'typeId', 'instagram', 'desc')}
    out.update(photo=url(rq, m['photo']), photoRaw=url(rq, m['photoRaw']), workingDays=working_days(m))
    return out


def service_json(s, type_id=None):
    out = {k: v for k, v in s.items() if k != 'types'}
    for p in s['prices']:
        if p['typeId'] == type_id:
            out['price'] = p['typePrice']
    return out


def history_json(v):
    salon, master = SALONS[v['salonId']], MASTERS[v['masterId']]
    return {'id': v['id'], 'date': v['date'], 'salon': v['salonId'], 'serviceId': v['services'],
            'serviceNamesString': ', '.join(SERVICES[i]['title'] for i in ids_of(v['services'])),
            'place': {'address': salon['address'], 'phone': salon['mobileapp']['telefon']},
            'master': {'id': master['id'], 'name': master['name']}}


def appointment_json(v):
    out = {k: v[k] for k in ('id', 'salonId', 'masterId', 'services', 'date', 'name', 'phone',
                             'email', 'comment', 'chooseSmsNotification')}
    out['master'] = {'id': v['masterId'], 'name': MASTERS[v['masterId']]['name']}
    return out


def user_json(rq, user):
    return {'name': user['name'], 'email': user['email'], 'phone': user['phone'],
            'photo': url(rq, user['photo']), 'userKey': rq.headers.get('X-USER-KEY'),
            'deviceId': rq.headers.get('X-DEVICE-ID') or user['phone'],
            'bonusesInfo': {'bonuses': user['bonuses']}}


def signed_in(rq):
    phone = KEYS.get(rq.headers.get('X-USER-KEY'))
    if phone is None:
        raise ApiError(401, 'Требуется вход')
    return USERS[phone]


def send_code(phone):
    CODES[phone] = '%04d' % random.randint(0, 9999)
    print('SMS code for %s: %s' % (phone, CODES[phone]), flush=True)


# ---- endpoints (each gets the request and the path's ids; returns the reply's JSON) ----

def register(rq):
    phone = phone_of(rq.body.get('phone') or rq.headers.get('X-DEVICE-ID'))
    if phone not in USERS:
        name = (rq.body.get('name') or '').strip()
        if not name:
            return {'message': {'message': 'user_not_found', 'type': 'sign_up'}}
        USERS[phone] = {'phone': phone, 'name': name, 'email': rq.body.get('email') or '',
                        'photo': '', 'bonuses': 0}
    send_code(phone)
    return {'message': {'message': 'user_registered', 'type': 'new_device'}}


def activate(rq):
    phone = phone_of(rq.body.get('phone') or rq.headers.get('X-DEVICE-ID'))
    if phone not in CODES or str(rq.body.get('code') or '').strip() != CODES[phone]:
        raise ApiError(400, 'Неверный код')
    del CODES[phone]
    key = secrets.token_hex(16)
    KEYS[key] = phone
    return {'message': {'message': 'device_activated', 'X-USER-KEY': key}}


def get_user(rq):
    return user_json(rq, signed_in(rq))


def put_user(rq):
    user = signed_in(rq)
    name = (rq.body.get('name') or '').strip()
    if not name:
        raise ApiError(400, 'Укажите имя')
    user['name'] = name
    if rq.body.get('email') is not None:
        user['email'] = rq.body['email']
    return user_json(rq, user)


def post_photo(rq):
    user = signed_in(rq)
    try:
        jpeg = base64.b64decode(re.sub(r'\s', '', rq.body.get('photo') or ''), validate=True)
    except (binascii.Error, TypeError):
        jpeg = b''
    if not jpeg:
        raise ApiError(400, 'Неверное фото')
    name = 'user-%s-%s.jpg' % (user['phone'], secrets.token_hex(4))
    os.makedirs(PHOTOS, exist_ok=True)
    with open(os.path.join(PHOTOS, name), 'wb') as f:
        f.write(jpeg)
    user['photo'] = '/photos/' + name
    return {'photo': url(rq, user['photo'])}


def get_appointments(rq):
    user = signed_in(rq)
    mine = [v for v in VISITS if v['owner'] == user['phone']]
    return [history_json(v) for v in sorted(mine, key=lambda v: v['date'], reverse=True)]


def delete_appointment(rq, visit_id):
    user = signed_in(rq)
    visit = next((v for v in VISITS if v['id'] == int(visit_id) and v['owner'] == user['phone']), None)
    if visit is None:
        raise ApiError(404, 'Запись не найдена')
    if visit['date'] < datetime.now().strftime('%Y-%m-%d %H:%M'):
        raise ApiError(400, 'Прошедшую запись нельзя отменить')
    VISITS.remove(visit)
    return {'id': visit['id']}


def post_appointment(rq):
    b = rq.body
    salon = SALONS.get(b.get('salonId'))
    master = MASTERS.get(b.get('masterId'))
    if not salon or not master or master['salonId'] != salon['id']:
        raise ApiError(400, 'Неверный салон или мастер')
    ids = ids_of(b.get('services'))
    if not ids or not can_do(master, ids):
        raise ApiError(400, 'Мастер не выполняет эти услуги')
    try:
        when = datetime.strptime(b.get('date') or '', '%Y-%m-%d %H:%M')
    except ValueError:
        raise ApiError(400, 'Неверная дата')
    name = (b.get('name') or '').strip()
    if not name:
        raise ApiError(400, 'Укажите имя')
    phone = phone_of(b.get('phone'))
    if when.strftime('%H%M') not in free_times(master, when.date(), length(ids)):
        raise ApiError(400, 'Это время уже занято')
    owner = KEYS.get(rq.headers.get('X-USER-KEY'), phone)
    return appointment_json(add_visit(owner, salon['id'], master['id'], ids, when.strftime('%Y-%m-%d %H:%M'),
                                      name, phone, b.get('email') or '', b.get('comment') or '',
                                      int_of(b.get('chooseSmsNotification') or 0, 'chooseSmsNotification')))


def add_visit(owner, salon_id, master_id, ids, when, name, phone, email, comment, notify):
    visit = {'id': next(VISIT_IDS), 'owner': owner, 'salonId': salon_id,
             'masterId': master_id, 'services': ','.join(map(str, ids)), 'date': when, 'name': name,
             'phone': phone, 'email': email, 'comment': comment, 'chooseSmsNotification': notify}
    VISITS.append(visit)
    return visit


def phones(rq):
    return {'phones': DATA['phones']}


def albums(rq):
    return [dict(a, photos=[url(rq, p) for p in a['photos']]) for a in DATA['albums']]


def salons(rq):
    return DATA['salons']


def nearest(rq):
    lat, lon = rq.query.get('lat'), rq.query.get('lon')
    city = DATA['salons'][0]['cityName']
    if lat or lon:
        try:
            lat, lon = float(lat), float(lon)
        except (TypeError, ValueError):
            raise ApiError(400, 'Неверные координаты')
        city = min(DATA['salons'], key=lambda s: (s['lat'] - lat) ** 2 + (s['lon'] - lon) ** 2)['cityName']
    return {'town': {'townName': city}}


def masters(rq, salon_id):
    salon = salon_of(int(salon_id))
    ids, when, only = ids_of(rq.query.get('services')), rq.query.get('date'), rq.query.get('master')
    found = [m for m in DATA['masters'] if m['salonId'] == salon['id'] and can_do(m, ids)]
    if only:
        found = [m for m in found if m['id'] == int_of(only, 'master')]
    if when and re.fullmatch(r'\d+', when):
        found = [m for m in found if working_days(m, int(when))]
    elif when:
        found = [m for m in found if str(day_of(when)) in working_days(m)]
    return [master_json(rq, m) for m in found]


def services(rq, salon_id):
    salon = salon_of(int(salon_id))
    ids = ids_of(rq.query.get('services'))
    master = master_of(salon['id'], rq.query['master']) if rq.query.get('master') else None
    able = [master] if master else [m for m in DATA['masters'] if m['salonId'] == salon['id']]
    types = {m['typeId'] for m in able if can_do(m, ids)}
    tree = []
    for t in DATA['catalogue']:
        subtypes = []
        for st in t['servicesSubType']:
            found = [service_json(s, master and master['typeId']) for s in st['services'] if types & set(s['types'])]
            if found:
                subtypes.append({'id': st['id'], 'title': st['title'], 'services': found})
        if subtypes:
            tree.append({'title': t['title'], 'servicesSubType': subtypes})
    return tree


def service_list(rq, salon_id):
    salon_of(int(salon_id))
    if not rq.query.get('ids'):
        raise ApiError(400, 'Не указаны услуги')
    return [service_json(SERVICES[i]) for i in ids_of(rq.query['ids'])]


def slots(rq, salon_id):
    salon = salon_of(int(salon_id))
    ids = ids_of(rq.query.get('services'))
    if rq.query.get('master'):
        able = [m for m in [master_of(salon['id'], rq.query['master'])] if can_do(m, ids)]
    else:
        able = [m for m in DATA['masters'] if m['salonId'] == salon['id'] and can_do(m, ids)]

    def times(day):
        return sorted({t for m in able for t in free_times(m, day, length(ids))})

    if rq.query.get('date'):
        day = day_of(rq.query['date'])
        return [{'date': str(day), 'scheduleAllowOrder': times(day)}]
    found = []
    for i in range(DAYS):
        free = times(date.today() + timedelta(i)) if len(found) < NEAR_DATES else None
        if free:
            found.append({'date': str(date.today() + timedelta(i)), 'scheduleAllowOrder': free})
    return found


@functools.lru_cache(maxsize=64)
def png(name, size=160):
    """A generated picture (a coloured gradient) for the photos named in data.json."""
    h = zlib.crc32(name.encode())
    rgb = [70 + (h >> s) % 150 for s in (0, 8, 16)]
    raw = b''.join(b'\0' + bytes(max(0, c - (x + y) * 60 // (2 * size)) for x in range(size) for c in rgb)
                   for y in range(size))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def photo(name):
    path = os.path.join(PHOTOS, name)
    if os.path.isfile(path):
        with open(path, 'rb') as f:
            return 'image/jpeg', f.read()
    shipped = {m['photo'] for m in DATA['masters']} | {p for a in DATA['albums'] for p in a['photos']}
    if '/photos/' + name in shipped:
        return 'image/png', png(name)
    raise ApiError(404, 'Фото не найдено')


ROUTES = [
    ('POST', r'/v1/register', register), ('POST', r'/v1/activate', activate),
    ('GET', r'/v1/user', get_user), ('PUT', r'/v1/user', put_user), ('POST', r'/v1/user/photo', post_photo),
    ('GET', r'/v1/appointments', get_appointments), ('POST', r'/v1/appointments', post_appointment),
    ('DELETE', r'/v1/appointments/(\d+)', delete_appointment),
    ('GET', r'/v1/phones', phones), ('GET', r'/v1/albums', albums), ('GET', r'/v1/salons', salons),
    ('GET', r'/v1/geo/nearest', nearest), ('GET', r'/v1/salons/(\d+)/masters', masters),
    ('GET', r'/v1/salons/(\d+)/services', services), ('GET', r'/v1/salons/(\d+)/services/list', service_list),
    ('GET', r'/v1/salons/(\d+)/slots', slots),
]


class Request:
    def __init__(self, handler, query, body):
        self.headers, self.query, self.body = handler.headers, query, body
        self.base = 'http://' + (handler.headers.get('Host') or '%s:%d' % handler.server.server_address[:2])


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        self.handle_api()

    do_POST = do_PUT = do_DELETE = do_GET

    def handle_api(self):
        parts = urlsplit(self.path)
        size = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(size) if size else b''
        try:
            if self.command == 'GET' and parts.path.startswith('/photos/'):
                return self.reply(200, *photo(os.path.basename(parts.path)))
            try:
                body = json.loads(raw.decode('utf-8')) if raw.strip() else {}
            except ValueError:
                raise ApiError(400, 'Неверный JSON')
            if not isinstance(body, dict):
                raise ApiError(400, 'Неверный JSON')
            query = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
            for method, pattern, endpoint in ROUTES:
                match = re.fullmatch(pattern, parts.path.rstrip('/'))
                if match and method == self.command:
                    with LOCK:
                        result = endpoint(Request(self, query, body), *match.groups())
                    return self.send_json(200, result)
            raise ApiError(404, 'Нет такого адреса')
        except ApiError as e:
            self.send_json(e.status, {'error': {'message': e.message}})
        except Exception:
            traceback.print_exc()
            self.send_json(500, {'error': {'message': 'Ошибка сервера'}})

    def send_json(self, status, obj):
        self.reply(status, 'application/json; charset=utf-8', json.dumps(obj, ensure_ascii=False).encode('utf-8'))

    def reply(self, status, content_type, data):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def seed():
    """Users and visits from data.json; each visit moves to the master's nearest working day."""
    for u in DATA['users']:
        USERS[u['phone']] = {k: u[k] for k in ('phone', 'name', 'email', 'photo', 'bonuses')}
        KEYS.update((key, u['phone']) for key in u['keys'])
    for v in DATA['visits']:
        master, day = MASTERS[v['masterId']], date.today() + timedelta(v['daysFromToday'])
        while not hours(master, day):
            day += timedelta(-1 if v['daysFromToday'] < 0 else 1)
        email = USERS[v['phone']]['email'] if v['phone'] in USERS else ''
        add_visit(v['phone'], v['salonId'], v['masterId'], ids_of(v['services']),
                  '%s %s:%s' % (day, v['time'][:2], v['time'][2:]), v['name'], v['phone'], email, '', 1)


if __name__ == '__main__':
    seed()
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('Salon stand-in on http://127.0.0.1:%d/' % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
