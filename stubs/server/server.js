// Stand-in for the app's servers, written from the app's calls (AccountClient, GroupClient,
// DfuClient, DeviceCheckClient, the response classes, CouchStore's replicators). One TLS listener
// routes by Host header:
//   app.vendor.example/api/v1/account/...        accounts, tokens, sync sessions, groups (in memory)
//   app.fitsync.example/sync/...                 Sync Gateway: checks the SyncGatewaySession cookie and
//                                                forwards to the user's own database in pouchdb-server
//   assets.vendor.example/pai/dfu/...            static files from ./dfu
//   na1.devices.vendor.example/api/v2/devices/.. compatibility table from ./devices.json
// Usage: node server.js <dir with cert.pem and key.pem>   (env PORT, default 443; POUCH_PORT, default 5985)
'use strict';

const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');

const CERT_DIR = process.argv[2] || '.';
const PORT = Number(process.env.PORT || 443);
const POUCH_PORT = Number(process.env.POUCH_PORT || 5985);
const DFU_DIR = path.join(__dirname, 'dfu');
const GROUPS = JSON.parse(fs.readFileSync(path.join(__dirname, 'groups.json'), 'utf8')).groups;
const DEVICES = JSON.parse(fs.readFileSync(path.join(__dirname, 'devices.json'), 'utf8')).devices;
const SESSION_COOKIE = 'SyncGatewaySession';

const users = new Map();    // lower-case email -> user
const tokens = new Map();   // bearer token -> user
const sessions = new Map(); // sync session id -> user
const createdDbs = new Set();

function send(res, code, body, headers) {
    const text = JSON.stringify(body);
    res.writeHead(code, Object.assign({
        'Content-Type': 'application/json',
        'Content-Length': Buffer.byteLength(text)
    }, headers));
    res.end(text);
}

function reply(res, code, message, extra, headers) {
    send(res, code, Object.assign({status: code, message: message}, extra), headers);
}

function readJson(req) {
    return new Promise((resolve, reject) => {
        const chunks = [];
        let size = 0;
        req.on('data', c => {
            size += c.length;
            if (size > 1 << 20) {
                reject(new Error('body too large'));
                req.destroy();
            } else {
                chunks.push(c);
            }
        });
        req.on('end', () => {
            const text = Buffer.concat(chunks).toString('utf8');
            try {
                resolve(text ? JSON.parse(text) : {});
            } catch (e) {
                reject(e);
            }
        });
        req.on('error', reject);
    });
}

function cookie(req, name) {
    for (const part of (req.headers.cookie || '').split(';')) {
        const i = part.indexOf('=');
        if (i > 0 && part.slice(0, i).trim() === name) {
            return part.slice(i + 1).trim();
        }
    }
    return null;
}

function bearerUser(req) {
    const m = /^Bearer (\S+)$/.exec(req.headers.authorization || '');
    return m ? tokens.get(m[1]) || null : null;
}

function hashPassword(password, salt) {
    return crypto.scryptSync(password, salt, 32);
}

function checkPassword(user, password) {
    return typeof password === 'string'
        && crypto.timingSafeEqual(hashPassword(password, user.salt), user.hash);
}

function newToken(user) {
    const token = crypto.randomBytes(24).toString('hex');
    tokens.set(token, user);
    return token;
}

// A new sync session for the user, as the Set-Cookie header the app's cookie jar keeps.
function newSessionCookie(user) {
    const id = crypto.randomBytes(20).toString('hex');
    sessions.set(id, user);
    return SESSION_COOKIE + '=' + id + '; Path=/sync/; Secure; HttpOnly';
}

function userJson(user) {
    return {
        id: user.id,
        docType: 'User',
        email: user.email,
        updatedAt: user.updatedAt,
        emailConfirmed: user.emailConfirmed,
        language: user.language
    };
}

function findGroup(code) {
    const wanted = String(code || '').trim().toLowerCase();
    return Object.keys(GROUPS).find(k => k.toLowerCase() === wanted) || null;
}

// app.vendor.example/api/v1/account/...
async function account(req, res, route) {
    let body = {};
    if (req.method !== 'GET') {
        try {
            body = await readJson(req);
        } catch (e) {
            return reply(res, 400, 'Malformed JSON');
        }
    }
    const email = typeof body.email === 'string' ? body.email.trim() : '';
    const known = users.get(email.toLowerCase());

    switch (req.method + ' ' + route) {
        case 'POST account/register': {
            if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email) || typeof body.password !== 'string'
                    || body.password.length < 8) {
                return reply(res, 400, 'A valid email and a password of 8 or more characters are required');
            }
            if (known) {
                return reply(res, 409, 'User already exists');
            }
            const salt = crypto.randomBytes(16);
            const user = {
                id: crypto.randomUUID(),
                email: email,
                salt: salt,
                hash: hashPassword(body.password, salt),
                language: typeof body.language === 'string' ? body.language : '',
                updatedAt: new Date().toISOString(),
                emailConfirmed: false,
                groups: new Set(),
                resetRequestedAt: null
            };
            users.set(email.toLowerCase(), user);
            return reply(res, 200, 'User registered', {token: newToken(user), user: userJson(user)});
        }
        case 'POST account/login':
        case 'POST account/session': {
            if (!known || !checkPassword(known, body.password)) {
                return reply(res, 401, 'Invalid email or password');
            }
            return reply(res, 200, 'Logged in', {token: newToken(known), user: userJson(known)},
                {'Set-Cookie': newSessionCookie(known)});
        }
        case 'POST account/forgot': {
            if (!known) {
                return reply(res, 404, 'User not found');
            }
            known.resetRequestedAt = new Date().toISOString();
            return reply(res, 200, 'Password reset email sent');
        }
        case 'POST account/logout': {
            const m = /^Bearer (\S+)$/.exec(req.headers.authorization || '');
            if (m) {
                tokens.delete(m[1]);
            }
            sessions.delete(cookie(req, SESSION_COOKIE));
            return reply(res, 200, 'Logged out');
        }
    }

    const user = bearerUser(req);
    if (!user) {
        return reply(res, 401, 'Unauthorized');
    }
    switch (req.method + ' ' + route) {
        case 'GET account/sgtoken':
            return reply(res, 200, 'Sync session created', {}, {'Set-Cookie': newSessionCookie(user)});
        case 'PATCH account/register': {
            const field = String(body.path || '').replace(/^\//, '');
            if (body.op !== 'replace' || field !== 'language' || typeof body.value !== 'string') {
                return reply(res, 400, 'Unsupported patch');
            }
            user.language = body.value;
            user.updatedAt = new Date().toISOString();
            return reply(res, 200, 'User updated');
        }
        case 'POST account/group': {
            const code = findGroup(body.group);
            if (!code) {
                return reply(res, 404, 'Group not found');
            }
            user.groups.add(code);
            return reply(res, 200, 'Added to group', {groupName: GROUPS[code]});
        }
        case 'DELETE account/group': {
            const code = findGroup(body.group);
            if (!code || !user.groups.has(code)) {
                return reply(res, 404, 'Not a member of this group');
            }
            user.groups.delete(code);
            return reply(res, 200, 'Removed from group', {groupName: GROUPS[code]});
        }
    }
    return reply(res, 404, 'Not found');
}

function pouch(method, target, headers) {
    return http.request({host: '127.0.0.1', port: POUCH_PORT, method: method, path: target, headers: headers});
}

function ensureDb(db) {
    if (createdDbs.has(db)) {
        return Promise.resolve();
    }
    return new Promise((resolve, reject) => {
        const r = pouch('PUT', '/' + db, {});
        r.on('response', pr => {
            pr.resume();
            // 201 created, 412 already there
            if (pr.statusCode === 201 || pr.statusCode === 412) {
                createdDbs.add(db);
                resolve();
            } else {
                reject(new Error('create ' + db + ': ' + pr.statusCode));
            }
        });
        r.on('error', reject);
        r.end();
    });
}

// app.fitsync.example/sync/...: the cookie's user picks the database; the rest of the URL is kept.
async function sync(req, res) {
    const user = sessions.get(cookie(req, SESSION_COOKIE));
    if (!user) {
        return send(res, 401, {error: 'Unauthorized', reason: 'Login required'});
    }
    const rest = req.url.slice('/sync'.length);
    const segments = rest.split('?')[0].split('/');
    let bad = false;
    try {
        bad = segments.some(s => decodeURIComponent(s) === '..' || decodeURIComponent(s) === '.');
    } catch (e) {
        bad = true;
    }
    if (bad) {
        return send(res, 400, {error: 'bad_request', reason: 'Bad path'});
    }
    const db = 'user_' + user.id;
    try {
        await ensureDb(db);
    } catch (e) {
        return send(res, 502, {error: 'bad_gateway', reason: e.message});
    }
    const headers = Object.assign({}, req.headers, {host: '127.0.0.1:' + POUCH_PORT});
    delete headers.cookie;
    const r = pouch(req.method, '/' + db + rest, headers);
    r.on('response', pr => {
        const out = Object.assign({}, pr.headers);
        // Never name a server product: the replicator changes protocol for Sync Gateway.
        delete out.server;
        delete out['x-powered-by'];
        res.writeHead(pr.statusCode, out);
        pr.pipe(res);
    });
    r.on('error', e => {
        if (!res.headersSent) {
            send(res, 502, {error: 'bad_gateway', reason: e.message});
        } else {
            res.destroy();
        }
    });
    req.pipe(r);
}

// assets.vendor.example/pai/dfu/...
function dfu(req, res, rel) {
    if (req.method !== 'GET' && req.method !== 'HEAD') {
        return send(res, 405, {error: 'method not allowed'});
    }
    let file;
    try {
        file = path.resolve(DFU_DIR, decodeURIComponent(rel));
    } catch (e) {
        return send(res, 400, {error: 'bad path'});
    }
    if (!file.startsWith(DFU_DIR + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
        return send(res, 404, {error: 'not found'});
    }
    const types = {'.json': 'application/json', '.zip': 'application/zip'};
    res.writeHead(200, {
        'Content-Type': types[path.extname(file)] || 'application/octet-stream',
        'Content-Length': fs.statSync(file).size
    });
    if (req.method === 'HEAD') {
        return res.end();
    }
    fs.createReadStream(file).pipe(res);
}

// na1.devices.vendor.example/api/v2/devices/manufacturer/{m}/codename/{c}: every matching row,
// an empty array when none does.
function deviceCheck(req, res, manufacturer, codename) {
    const m = decodeURIComponent(manufacturer).toLowerCase();
    const c = decodeURIComponent(codename).toLowerCase();
    send(res, 200, DEVICES.filter(d => d.manufacturer.toLowerCase() === m && d.codename.toLowerCase() === c)
        .map(d => ({pai2Compatible: d.pai2Compatible})));
}

function route(req, res) {
    const host = String(req.headers.host || '').replace(/:\d+$/, '').toLowerCase();
    const urlPath = req.url.split('?')[0];
    let m;
    if (host === 'app.vendor.example' && (m = /^\/api\/v1\/(account\/[a-z]+)$/.exec(urlPath))) {
        return account(req, res, m[1]);
    }
    if (host === 'app.fitsync.example' && /^\/sync(\/|$)/.test(urlPath)) {
        return sync(req, res);
    }
    if (host === 'assets.vendor.example' && urlPath.startsWith('/pai/dfu/')) {
        return dfu(req, res, urlPath.slice('/pai/dfu/'.length));
    }
    if (host === 'na1.devices.vendor.example'
            && (m = /^\/api\/v2\/devices\/manufacturer\/([^/]+)\/codename\/([^/]+)$/.exec(urlPath))
            && req.method === 'GET') {
        return deviceCheck(req, res, m[1], m[2]);
    }
    send(res, 404, {status: 404, message: 'Not found'});
}

const server = https.createServer({
    key: fs.readFileSync(path.join(CERT_DIR, 'key.pem')),
    cert: fs.readFileSync(path.join(CERT_DIR, 'cert.pem'))
}, (req, res) => {
    res.on('finish', () => console.log('%s %s %s%s -> %d', new Date().toISOString(), req.method,
        req.headers.host, req.url, res.statusCode));
    Promise.resolve(route(req, res)).catch(e => {
        console.error(e);
        if (!res.headersSent) {
            send(res, 500, {status: 500, message: 'Internal error'});
        }
    });
});
// Clients reuse connections; keep them open longer than Node's 5 s default.
server.keepAliveTimeout = 65000;
server.headersTimeout = 66000;
server.listen(PORT, '127.0.0.1', () => console.log('server stand-in on 127.0.0.1:%d, pouchdb-server on %d',
    PORT, POUCH_PORT));
