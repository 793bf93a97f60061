// Stand-in for the shop backend of com.garretro.app, which cannot be had. Written from the app's own
// calls (service/parser/* read the replies). HTTPS on 127.0.0.1:443 for every host name the app uses
// (the Host header is ignored). Every /api/ path answers HTTP 200 with {code, msg, time, result};
// success is "N200", errors are N400/N401/N404/N500 with a Chinese msg. State lives in memory and is
// seeded from seed.json. Test-only paths: /__test/sms, /__test/captcha, /__test/upgrade, /__test/endActivities, /__test/reset.
// Env: PORT (443), HOST (127.0.0.1), TLS_DIR (../tls, holding server.key and server.crt).
'use strict';
const https = require('https'), fs = require('fs'), path = require('path'), zlib = require('zlib'), crypto = require('crypto');

const PORT = +(process.env.PORT || 443), HOST = process.env.HOST || '127.0.0.1';
const TLS = process.env.TLS_DIR || path.join(__dirname, '..', 'tls');
const SITE = 'https://www.shop.example/';
const STATUS = { 1: '待付款', 2: '待发货', 3: '已发货', 0: '交易成功', '-2': '订单关闭', '-3': '待审核' };
const PAY = { 1: '微信支付', 2: '支付宝' };
const KIND = { physical: [0, 0], digital: [1, 2], presale: [2, 1] };   // kind -> [cart group, orderType]

// ---------- helpers ----------
class ApiError extends Error { constructor(code, msg) { super(msg); this.code = code; } }
const fail = (code, msg) => { throw new ApiError(code, msg); };
const reply = (result, msg) => ({ reply: true, result, msg });
const pad = n => String(n).padStart(2, '0');
const day = t => { const d = new Date(t); return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`; };
const stamp = t => { const d = new Date(t); return `${day(t)} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`; };
const money = x => Math.round(x * 100) / 100;
const sec = t => Math.floor(t / 1000);
const img = name => `${SITE}img/${name}.png`;
const int = v => (/^-?\d+$/.test(String(v).trim()) ? parseInt(v, 10) : NaN);
const UNIT = { d: 864e5, h: 36e5, m: 6e4 };
function when(v, now) {   // "now-3d+2h" -> epoch ms
  const m = /^now((?:[+-]\d+[dhm])*)$/.exec(v);
  if (!m) return v;
  let t = now;
  for (const [, s, n, u] of m[1].matchAll(/([+-])(\d+)([dhm])/g)) t += (s === '-' ? -1 : 1) * n * UNIT[u];
  return t;
}
function parseDay(s) {      // "yyyy-MM-dd", "yyyy-M-d" or ms digits -> local midnight ms; "0" -> 0
  s = String(s || '').trim();
  if (s === '0') return 0;
  if (/^\d{11,}$/.test(s)) return +s;
  const m = /^(\d{4})-(\d{1,2})-(\d{1,2})/.exec(s);
  return m ? new Date(+m[1], m[2] - 1, +m[3]).getTime() : null;
}
const startOfDay = t => { const d = new Date(t); return new Date(d.getFullYear(), d.getMonth(), d.getDate()).getTime(); };
function page(list, p) {
  const size = Math.min(Math.max(int(p.pageSize) || 10, 1), 100), num = Math.max(int(p.pageNumber) || 1, 1);
  const totalPage = Math.ceil(list.length / size);
  return { list: list.slice((num - 1) * size, num * size), pageNumber: num, pageSize: size, totalPage,
    totalRow: list.length, firstPage: num === 1, lastPage: num >= totalPage };
}

// ---------- PNG (solid colour images and the login captcha) ----------
const CRC = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
function crc(b) { let c = ~0; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return ~c >>> 0; }
function chunk(type, data) {
  const b = Buffer.alloc(12 + data.length);
  b.writeUInt32BE(data.length, 0); b.write(type, 4, 'ascii'); data.copy(b, 8);
  b.writeUInt32BE(crc(b.subarray(4, 8 + data.length)), 8 + data.length);
  return b;
}
function png(w, h, px) {
  const raw = Buffer.alloc((w * 3 + 1) * h);
  for (let y = 0; y < h; y++) for (let x = 0; x < w; x++) raw.set(px(x, y), y * (w * 3 + 1) + 1 + x * 3);
  const hdr = Buffer.alloc(13);
  hdr.writeUInt32BE(w, 0); hdr.writeUInt32BE(h, 4); hdr[8] = 8; hdr[9] = 2;
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', hdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}
function solidPng(name) {
  const c = [...crypto.createHash('md5').update(name).digest().subarray(0, 3)].map(v => 96 + (v >> 1));
  return png(64, 64, () => c);
}
const FONT = ['111101101101111', '010110010010111', '111001111100111', '111001111001111', '101101111001001',
  '111100111001111', '111100111101111', '111001001001001', '111101111101111', '111101111001111'];
function captchaPng(code) {
  return png(100, 40, (x, y) => {
    const i = Math.floor((x - 8) / 22), cx = Math.floor(((x - 8) % 22) / 6), cy = Math.floor((y - 5) / 6);
    if (i >= 0 && i < code.length && cx < 3 && cy >= 0 && cy < 5 && FONT[code[i]][cy * 3 + cx] === '1') return [30, 60, 150];
    return (x * 7 + y * 13) % 17 === 0 ? [180, 180, 180] : [245, 245, 235];
  });
}

// ---------- state ----------
let S, C;
function load() {
  const now = Date.now();
  const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'), (k, v) => (typeof v === 'string' ? when(v, now) : v));
  C = seed.config;
  S = { seed, areas: new Map(), types: new Map(), goods: new Map(), members: seed.members.map(m => ({ ...m })),
    addresses: [], memberCoupons: [], cards: [], shipments: [], orders: [], carts: {}, sms: {}, captcha: {}, fails: {},
    feedback: [], seq: 1000, versionCode: C.versionCode, upgradeType: 0 };
  for (const [id, pid, name, days] of seed.areas) S.areas.set(id, { id, pid, name, days });
  const addType = (t, parent) => {
    const kind = t.kind || parent.kind;
    S.types.set(t.id, { ...t, kind, parent: parent && parent.id, children: (t.children || []).map(c => c.id) });
    (t.children || []).forEach(c => addType(c, { ...t, kind }));
  };
  seed.goodsTypes.forEach(t => addType(t, null));
  for (const g of seed.goods) S.goods.set(g.id, { marketable: 1, uptime: now - 90 * 864e5, downtime: now + 365 * 864e5, ...g, kind: S.types.get(g.typeId).kind });
  S.addresses = seed.addresses.map(a => ({ ...a }));
  S.memberCoupons = seed.memberCoupons.map(c => ({ ...c }));
  S.cards = seed.cards.map(c => ({ ...c }));
  for (const s of seed.shipments) {
    const card = S.cards.find(c => c.cardId === s.cardId);
    S.shipments.push(shipment(card, s.seq, s.orderId, s.shipedTime, defaultAddr(card.memberId), s.status, s.expressNo, card.cTime));
  }
  for (const o of seed.orders) {
    const m = S.members.find(x => x.memberId === o.memberId);
    const ord = makeOrder(m, { ...o, addr: o.addrId ? snapshot(addrOf(m, o.addrId)) : null, coupon: o.couponsId && tpl(o.couponsId) });
    (o.children || []).forEach((patch, i) => {
      const ch = ord.children[i];
      if (patch.addrId1) ch.addr1 = snapshot(addrOf(m, patch.addrId1));
      Object.assign(ch, patch.expressNo ? { expressNo: patch.expressNo } : {}, patch.status != null ? { status: patch.status } : {});
    });
    S.orders.push(ord);
  }
}
function sweep() {   // close unpaid orders past the payment window, expire bound cards
  const now = Date.now();
  for (const o of S.orders) if (o.status === 1 && o.createtime + C.lastPayTimeH * 36e5 < now) closeOrder(o);
  for (const c of S.cards) if (c.memberId && (c.status === 1 || c.status === 2) && c.eTime < now) c.status = -1;
}
const nextId = () => `${day(Date.now()).replace(/-/g, '')}${++S.seq}`;

// ---------- members ----------
const token = id => crypto.createHmac('sha256', 'garretro-shop-stand-in').update(String(id)).digest('hex').slice(0, 32);
const byMobile = mobile => S.members.find(m => m.mobile === mobile);
function member(p, required = true) {
  if (!p.memberId && !p.token) { if (required) fail('N401', '请先登录'); return null; }
  const m = S.members.find(x => String(x.memberId) === String(p.memberId));
  if (!m || p.token !== token(m.memberId)) fail('N401', '登录已失效，请重新登录');
  return m;
}
function checkMobile(mobile) { if (!/^1\d{10}$/.test(mobile || '')) fail('N400', '手机号格式不正确'); }
function checkPassword(pwd) { if (!pwd || pwd.length < 6 || pwd.length > 20) fail('N400', '密码长度应为6-20位'); }
function checkSms(mobile, type, code) {
  const s = S.sms[mobile + ':' + type];
  if (!s || s.code !== code || Date.now() - s.at > 10 * 6e4) fail('N400', '短信验证码错误或已过期');
  delete S.sms[mobile + ':' + type];
}
const needCaptcha = mobile => (S.fails[mobile] || 0) >= C.captchaAfterFails;

// ---------- areas and addresses ----------
const areaName = id => (S.areas.get(id) || { name: '' }).name;
function addrJson(a) {
  const city = S.areas.get(a.area).pid, province = S.areas.get(city).pid;
  return { addrId: a.addrId, memberId: a.memberId, consignee: a.consignee, mobile: a.mobile, province, city,
    area: a.area, qu: a.area, provinceName: areaName(province), cityName: areaName(city), areaName: areaName(a.area),
    quName: areaName(a.area), addr: a.addr, defAddr: a.defAddr };
}
const snapshot = a => { const j = addrJson(a); return { ...j, addrId: String(a.addrId) }; };
const addrsOf = m => S.addresses.filter(a => a.memberId === m.memberId);
const defaultAddr = memberId => { const l = S.addresses.filter(a => a.memberId === memberId); return l.find(a => a.defAddr === 1) || l[0] || null; };
function addrOf(m, addrId, soft) {
  const a = S.addresses.find(x => x.memberId === m.memberId && x.addrId === int(addrId));
  if (!a && !soft) fail('N404', '收货地址不存在');
  return a;
}
function addrInput(p, a) {
  const area = S.areas.get(int(p.area)), city = area && S.areas.get(area.pid);
  if (!p.consignee || !p.consignee.trim()) fail('N400', '请填写收货人');
  checkMobile(p.mobile);
  if (!area || !city || city.pid === 0 || city.id !== int(p.city) || city.pid !== int(p.province)) fail('N400', '请选择正确的省市区');
  if (!p.addr || p.addr.trim().length <= 5) fail('N400', '详细地址不能少于6个字');
  Object.assign(a, { consignee: p.consignee.trim(), mobile: p.mobile, area: area.id, addr: p.addr.trim() });
  const list = S.addresses.filter(x => x.memberId === a.memberId && x !== a);
  if (p.defAddr === '1' || !list.some(x => x.defAddr === 1)) { list.forEach(x => { x.defAddr = 0; }); a.defAddr = 1; } else a.defAddr = 0;
}
const level = a => (a.pid === 0 ? 0 : 1 + level(S.areas.get(a.pid)));
const areaKids = (pid, lv) => [...S.areas.values()].filter(a => a.pid === pid && level(a) === lv).map(a => ({ id: a.id, name: a.name }));
function served(p) {   // delivery days for pid/cid/aid, or null when the area is not served
  const aid = S.areas.get(int(p.aid)), city = S.areas.get(aid ? aid.pid : int(p.cid));
  return city && city.days ? city.days : null;
}

// ---------- goods and types ----------
function G(id, soft) { const g = S.goods.get(int(id)); if (!g && !soft) fail('N404', '商品不存在'); return g; }
const descendants = id => { const t = S.types.get(id); return t ? [id, ...t.children.flatMap(descendants)] : []; };
const flags = kind => ({ isPhysical: +(kind === 'physical'), isPreSale: +(kind === 'presale'), isDigital: +(kind === 'digital') });
const onSale = g => g.marketable === 1;
function typeJson(t) {
  return { goodsTypeId: String(t.id), name: t.name, seq: t.id, sUrl: img(`type${t.id}`), lUrl: img(`type${t.id}-l`),
    ...flags(t.kind), childGoodsTypeList: t.children.map(c => typeJson(S.types.get(c))) };
}
function brief(g) {   // fields shared by goods, seckill and recommend JSON
  return { goodsId: g.id, name: g.name, smallPic: img(`goods${g.id}`), bigPic: img(`goods${g.id}-l`), price: g.price,
    marketPrice: g.marketPrice, store: g.store, unit: g.unit, place: g.place, brief: g.brief, typeId: g.typeId,
    freez: 0, marketable: g.marketable, uptime: g.uptime, downtime: g.downtime };
}
const imgs = (g, kind) => [1, 2, 3].map(i => ({ imageId: g.id * 10 + i, sUrl: img(`goods${g.id}-${kind}${i}`), lUrl: img(`goods${g.id}-${kind}${i}-l`) }));
function goodsJson(g) {
  return { ...brief(g), ...flags(g.kind), freezer: '0~4℃冷藏保存3天', refrigerator: '-18℃冷冻保存6个月',
    detailLink: `${SITE}goods/${g.id}.html`, detailLinkApp: `${SITE}goods/${g.id}.html`,
    freight: g.kind === 'physical' ? C.freightInfo : '包邮', focusImgList: imgs(g, 'f'), detailImgList: imgs(g, 'd') };
}
const itemJson = (g, nums) => ({ goodsId: g.id, itemId: g.id, name: g.name, nums, price: g.price, smallPic: img(`goods${g.id}`) });

// ---------- carts ----------
function cartOf(p) {
  const m = member(p, false), key = m ? 'm' + m.memberId : p.uid ? 'g' + p.uid : null;
  return key ? (S.carts[key] = S.carts[key] || []) : null;
}
function lineJson(l, memberId) {
  const g = G(l.itemId);
  return { ...brief(g), cartId: l.cartId, itemId: g.id, itemType: l.itemType, nums: l.nums, group: KIND[g.kind][0],
    checked: l.checked, memberId: memberId || 0 };
}
function addToCart(cart, g, nums, itemType) {
  if (!onSale(g)) fail('N400', '商品已下架');
  if (g.store <= 0) fail('N400', '商品已售罄');
  let l = cart.find(x => x.itemId === g.id);
  if (l && l.nums >= g.store) fail('N400', '库存不足');
  if (!l) cart.push(l = { cartId: ++S.seq, itemId: g.id, itemType: itemType || g.typeId, nums: 0, checked: 1 });
  l.nums = Math.min(l.nums + nums, g.store);
}
function cartLine(cart, p) {
  const l = cart && cart.find(x => x.itemId === int(p.itemId) || (p.itemId == null && x.cartId === int(p.cartId)));
  return l;
}

// ---------- coupons ----------
const tpl = id => S.seed.coupons.find(c => c.couponsId === int(id));
const inRange = (t, g) => t.rangeId === 0 || descendants(t.rangeId).includes(g.typeId);
function mcStatus(mc) { return mc.status === 1 && tpl(mc.couponsId).eTime < Date.now() ? -1 : mc.status; }
const mcOf = (m, id) => S.memberCoupons.find(c => c.memberId === m.memberId && c.couponsId === int(id));
function freightOf(orderType, amount) { return orderType === 0 && amount > 0 && amount < C.minOrderAmount ? C.freight : 0; }
function couponCalc(t, lines, orderType) {
  const amountPayable = money(lines.reduce((s, l) => s + l.g.price * l.nums, 0)), freight = freightOf(orderType, amountPayable);
  const base = money(lines.filter(l => inRange(t, l.g)).reduce((s, l) => s + l.g.price * l.nums, 0));
  let msg = '可使用', amount = 0;
  if (t.eTime < Date.now()) msg = '优惠券已过期';
  else if (base <= 0) msg = '所选商品不适用此优惠券';
  else if (base < t.minMmount) msg = `满${t.minMmount}元可用`;
  else amount = money(t.type === 3 ? base * (10 - t.typeExt) / 10 : Math.min(t.typeExt, base));
  const ok = msg === '可使用';
  return { isCoupons: ok, status: ok, msg, totalNums: lines.reduce((s, l) => s + l.nums, 0), amountPayable,
    couponsAmount: amount, freight, totalAmount: money(amountPayable - amount + freight) };
}
function tplJson(t, extra) {
  return { couponsId: t.couponsId, couponsName: t.couponsName, type: t.type, typeExt: t.typeExt, minMmount: t.minMmount,
    rangeId: t.rangeId, sTime: stamp(t.sTime), eTime: stamp(t.eTime), cTime: stamp(t.sTime), couponsUrl: img(`coupon${t.couponsId}`),
    isEffective: +(t.eTime >= Date.now()), brief: t.brief, ...extra };
}
function parseGoodsList(s) {   // "101:2,105:1" -> [{g, nums}]
  return String(s || '').split(',').filter(x => /^\s*\d+\s*:\s*\d+\s*$/.test(x)).map(x => {
    const [id, n] = x.split(':').map(v => int(v.trim()));
    return { g: G(id), nums: n };
  });
}

// ---------- orders, card shipments ----------
function makeOrder(m, o) {
  const lines = o.items.map(([id, n]) => ({ g: G(id), nums: n }));
  const c = couponCalc(o.coupon || { eTime: Infinity, rangeId: 0, minMmount: 0, type: 1, typeExt: 0 }, lines, o.orderType);
  const ord = { orderId: o.orderId, memberId: m.memberId, orderType: o.orderType, status: o.status, createtime: o.createtime,
    lastModified: o.createtime, items: lines.map(l => itemJson(l.g, l.nums)), totalNums: c.totalNums, amountPayable: c.amountPayable,
    couponsAmount: c.couponsAmount, freight: c.freight, totalAmount: c.totalAmount, couponsId: o.coupon ? o.coupon.couponsId : 0,
    paymentId: o.paymentId || 0, addr: o.addr, addr1: null, shipedTime: String(o.shipedTime || 0), expressNo: o.expressNo || '',
    invoiceType: o.invoiceType || '0', invoiceTitle: o.invoiceTitle || '', isDel: 0, children: null, parent: null };
  if (o.orderType === 1) {   // a pre-sale order is split into one parcel order per unit
    const units = lines.flatMap(l => Array(l.nums).fill(l.g));
    ord.children = units.map((g, i) => ({ ...ord, orderId: ord.orderId + pad(i + 1), parent: ord.orderId, children: null,
      items: [itemJson(g, 1)], totalNums: 1, amountPayable: g.price, freight: 0, couponsAmount: money(ord.couponsAmount / units.length),
      totalAmount: money(ord.totalAmount / units.length), expressNo: '' }));
  }
  return ord;
}
function orderJson(o) {
  const addr = o.addr ? JSON.stringify(o.addr) : null;
  return { orderId: o.orderId, memberId: o.memberId, status: o.status, statusMsg: STATUS[o.status],
    orderType: o.orderType, typeId: String(o.orderType), createtime: o.createtime, lastModified: o.lastModified,
    totalNums: o.totalNums, amountPayable: o.amountPayable, couponsAmount: o.couponsAmount, freight: o.freight,
    totalAmount: o.totalAmount, payment: PAY[o.paymentId] || '', paymentId: o.paymentId, shipping: o.orderType === 2 ? '' : '冷链配送',
    source: true, ip: '127.0.0.1', tostr: '', addrId: o.addr ? +o.addr.addrId : 0, addrInfo: addr,
    addrInfo1: o.addr1 ? JSON.stringify(o.addr1) : null, shipedTime: o.shipedTime, stageShipedTime: '0',
    expressNo: o.expressNo, isSplitOrder: o.children ? 1 : 0, isTotal: o.parent ? 0 : 1,
    childOrders: o.children ? o.children.map(orderJson) : null,
    invoiceInfo: { invoiceType: o.invoiceType, title: o.invoiceTitle }, membersAddrs: o.addr,
    ordersItemList: o.items };
}
function shipment(card, seq, orderId, shipedTime, addr, status, expressNo, createtime) {
  const g = G(card.goodsId);
  return { orderId, cardId: card.cardId, memberId: card.memberId, seq, status, createtime, shipedTime, stageShipedTime: 0,
    addr: addr && snapshot(addr), expressNo: expressNo || '', items: g.package.map(([id, n]) => itemJson(G(id), n)) };
}
function shipmentJson(s) {
  const card = S.cards.find(c => c.cardId === s.cardId), g = G(card.goodsId), done = +(s.status === 3 || s.status === 0);
  return { orderId: s.orderId, parentOrderId: 0, cardId: s.cardId, status: s.status, statusMsg: STATUS[s.status], orderType: 2,
    tostr: `第${s.seq}期`, totalNums: s.items.reduce((n, i) => n + i.nums, 0), totalAmount: 0, amountPayable: 0, couponsAmount: 0,
    createtime: s.createtime, lastModified: sec(s.createtime), shipedTime: String(s.shipedTime), stageShipedTime: String(s.stageShipedTime),
    addrInfo: s.addr ? JSON.stringify(s.addr) : null, addrInfo1: null, expressNo: s.expressNo, expressKey: '', isShiped: done,
    shipStatus: done, payStatus: 1, isTotal: 0, isSplitOrder: 0, isDel: 0, brandId: 0, paymentId: '', payment: '',
    shipping: '冷链配送', ip: '', source: 2, memberId: s.memberId, packageInfo: { packageName: g.packageName }, ordersItemList: s.items };
}
const allOrders = () => S.orders.flatMap(o => [o, ...(o.children || [])]);
function findOrder(m, id) {
  const o = allOrders().find(x => x.orderId === String(id) && x.memberId === m.memberId && !x.isDel);
  return o || fail('N404', '订单不存在');
}
const parentOf = o => (o.parent ? S.orders.find(x => x.orderId === o.parent) : null);
function setStatus(o, status) {
  o.status = status; o.lastModified = Date.now();
  (o.children || []).forEach(c => { c.status = status; c.lastModified = o.lastModified; });
  const p = parentOf(o);
  if (p && p.children.every(c => c.status === status)) { p.status = status; p.lastModified = o.lastModified; }
}
function closeOrder(o) {
  if (!o.parent) o.items.forEach(i => { const g = G(i.goodsId, true); if (g) g.store += i.nums; });
  const mc = o.couponsId && S.memberCoupons.find(c => c.memberId === o.memberId && c.couponsId === o.couponsId && c.status === 2);
  if (mc && !o.parent) mc.status = 1;
  setStatus(o, -2);
}
function nthFriday(year, month, n) {
  const first = new Date(year, month, 1), offset = (5 - first.getDay() + 7) % 7;
  return new Date(year, month, 1 + offset + 7 * (n - 1)).getTime();
}
function expressJson(no) {
  const e = S.seed.expresses[no];
  if (!e) return { expressName: '', expressNo: no || '', status: '0', statusMsg: '暂无物流信息', isSuccess: 'false', Traces: [] };
  const signed = /签收/.test(e[1][e[1].length - 1][1]);
  return { expressName: e[0], expressNo: no, status: signed ? '3' : '2', statusMsg: signed ? '已签收' : '运输中', isSuccess: 'true',
    Traces: e[1].map(([t, s]) => ({ AcceptTime: stamp(t), AcceptStation: s, acceptTime: stamp(t), acceptStation: s })) };
}
function otd(p, extra) {
  const days = served(p), start = parseDay(p.shipedTime) || startOfDay(Date.now());
  if (!days) return { otd: '该地区暂不支持配送', isSaleArea: false };
  const d = new Date(start + (days + extra) * 864e5);
  return { otd: `预计${d.getMonth() + 1}月${d.getDate()}日送达`, isSaleArea: true };
}
const dates = ([from, to]) => Array.from({ length: to - from + 1 }, (_, i) => day(startOfDay(Date.now()) + (from + i) * 864e5 + 12 * 36e5));
const cardOf = (m, id) => S.cards.find(c => c.cardId === int(id) && c.memberId === m.memberId);
function cardJson(c) {
  const g = G(c.goodsId), shipped = S.shipments.filter(s => s.cardId === c.cardId && (s.status === 3 || s.status === 0)).length;
  return { cardId: c.cardId, cardName: g.name, code: c.code, status: c.status, nums: g.nums, curnum: shipped, packageId: g.id,
    cardType: g.typeId, eTime: String(c.eTime), cTime: sec(c.cTime), memberId: c.memberId, smallPic: img(`goods${g.id}`), bigPic: img(`goods${g.id}-l`) };
}

// ---------- the API ----------
const api = {
  'members/generateUid': () => { const uuid = 'g' + crypto.randomBytes(8).toString('hex'); S.carts['g' + uuid] = []; return { uuid }; },
  'members/beforeLogin': p => (needCaptcha(p.mobile) ? reply(true, '请输入图形验证码') : reply(false, '无需图形验证码')),
  'members/login': p => {
    if (!p.mobile || !p.password) fail('N400', '请输入手机号和密码');
    const m = byMobile(p.mobile);
    if (!m) fail('N404', '该手机号尚未注册');
    if (needCaptcha(p.mobile)) {
      const code = S.captcha[p.mobile];
      if (!p.captchaCode) fail('N400', '请输入图形验证码');
      delete S.captcha[p.mobile];
      if (code !== p.captchaCode.trim()) fail('N400', '图形验证码错误');
    }
    if (m.password !== p.password) { S.fails[p.mobile] = (S.fails[p.mobile] || 0) + 1; fail('N400', '用户名或密码错误'); }
    S.fails[p.mobile] = 0;
    const guest = p.uid && S.carts['g' + p.uid], mine = S.carts['m' + m.memberId] = S.carts['m' + m.memberId] || [];
    if (guest) {   // the guest cart joins the member's cart
      for (const l of guest) { const g = G(l.itemId, true); if (g && onSale(g) && g.store > 0) try { addToCart(mine, g, l.nums, l.itemType); } catch (e) { /* full line */ } }
      delete S.carts['g' + p.uid];
    }
    return reply({ memberId: String(m.memberId), token: token(m.memberId), mobile: m.mobile, name: m.name, sex: m.sex }, '登录成功');
  },
  'members/isRegister': p => { checkMobile(p.mobile); return byMobile(p.mobile) ? reply(true, '该手机号已注册') : reply(false, '该手机号可以注册'); },
  'sms/send': p => {
    checkMobile(p.mobile);
    const type = p.type === '2' ? '2' : '1';
    if (type === '1' && byMobile(p.mobile)) fail('N400', '该手机号已注册');
    if (type === '2' && !byMobile(p.mobile)) fail('N404', '该手机号尚未注册');
    const code = String(crypto.randomInt(100000, 1000000));
    S.sms[p.mobile + ':' + type] = { code, at: Date.now() };
    console.log(`[sms] mobile=${p.mobile} type=${type} code=${code}`);
    return reply(true, '验证码已发送');
  },
  'members/register': p => {
    checkMobile(p.mobile); checkPassword(p.password);
    if (byMobile(p.mobile)) fail('N400', '该手机号已注册');
    checkSms(p.mobile, '1', p.smsCode);
    S.members.push({ memberId: Math.max(...S.members.map(m => m.memberId)) + 1, mobile: p.mobile, password: p.password, name: '用户' + p.mobile.slice(-4), sex: '0' });
    return reply(true, '注册成功');
  },
  'members/changePassword': p => {
    checkMobile(p.mobile);
    const m = byMobile(p.mobile) || fail('N404', '该手机号尚未注册');
    checkPassword(p.password); checkSms(p.mobile, '2', p.smsCode);
    m.password = p.password; S.fails[p.mobile] = 0;
    return reply(true, '密码重置成功');
  },
  'members/editPassword': p => {
    const m = member(p);
    if (m.password !== p.oldPwd) return reply(false, '原密码错误');
    if (!p.newPwd || p.newPwd.length < 6 || p.newPwd.length > 20) return reply(false, '密码长度应为6-20位');
    m.password = p.newPwd;
    return reply(true, '密码修改成功');
  },
  'members/updateInfo': p => {
    const m = member(p), name = (p.name || '').trim();
    if (!name || name.length > 20) return reply(false, '昵称应为1-20个字');
    if (p.sex != null && !['0', '1', '2'].includes(p.sex)) return reply(false, '性别参数错误');
    m.name = name; if (p.sex != null) m.sex = p.sex;
    return reply(true, '修改成功');
  },

  'area/provinceList': () => areaKids(0, 0),
  'area/cityList': p => areaKids(int(p.pid), 1),
  'area/areaList': p => areaKids(int(p.cityId), 2),

  'goods/info': p => goodsJson(G(p.goodsId)),
  'goods/store': p => {
    const g = G(p.goodsId);
    return !onSale(g) ? { msg: '已下架', store: 0 } : g.store > 0 ? { msg: '有货', store: g.store } : { msg: '无货', store: 0 };
  },
  'goods/listByTypePath': p => {
    const ids = descendants(int(String(p.goodsTypeId).split(',').pop()));   // a type path "3,31" names its last type
    return page([...S.goods.values()].filter(g => onSale(g) && ids.includes(g.typeId)).map(goodsJson), p);
  },
  'goods/otd': p => otd(p, 0),
  'goods/otdByPreSale': p => otd(p, 0),
  'goods/otdByStage': p => otd(p, 0),
  'goodsType/list': () => [...S.types.values()].filter(t => !t.parent).map(typeJson),

  'init/initList': () => ({
    focusList: S.seed.focus.map(id => ({ smallPic: img(`focus${id}`), bigPic: img(`focus${id}-l`), operationType: 1, operationItem: id })),
    goodsTypeList: api['goodsType/list'](), preSaleList: api['preSale/list'](),
    recommendList: S.seed.recommend.map((id, i) => {
      const g = G(id);
      return { ...brief(g), recommenId: i + 1, itemId: g.id, sUrl: img(`goods${g.id}`), lUrl: img(`goods${g.id}-l`), seq: i + 1, isEffective: 1 };
    }) }),
  'preSale/list': () => [...S.goods.values()].filter(g => g.kind === 'presale' && onSale(g)).map(brief),
  'focus/list': () => api['init/initList']().focusList,
  'seckill/list': () => api['preSale/list'](),
  'system/initConfig': () => ({ lastPayTimeH: String(C.lastPayTimeH), lastPayTimeS: C.lastPayTimeS, freightInfo: C.freightInfo }),
  'system/shipedFreight': () => ({ freight: C.freight, minOrderAmount: C.minOrderAmount }),
  'system/shipedTime': () => dates(C.shipDays),
  'system/preSaleDefaultTimeStr': () => dates(C.preSaleDays),
  'app/upgradeInfo': () => ({ versionCode: S.versionCode, versionName: S.versionCode === C.versionCode ? C.versionName : `1.${S.versionCode - 1}`,
    brief: C.upgradeBrief, typeId: S.upgradeType, appUrl: `${SITE}download/app-${S.versionCode}.apk` }),
  'app/bootLoader': () => [{ imgUrl: img('boot') }],

  'cart/add': p => {
    const cart = cartOf(p) || fail('N400', '缺少用户标识，请重新打开应用');
    const nums = int(p.nums);
    if (!(nums > 0)) fail('N400', '购买数量不正确');
    addToCart(cart, G(p.itemId), nums, int(p.itemType));
    return reply(true, '加入购物车成功');
  },
  'cart/list': p => { const cart = cartOf(p) || [], m = member(p, false); return { cartList: cart.map(l => lineJson(l, m && m.memberId)) }; },
  'cart/update': p => {
    const l = cartLine(cartOf(p), p) || fail('N404', '购物车中没有该商品'), g = G(l.itemId), nums = int(p.nums);
    if (!(nums > 0)) fail('N400', '购买数量不正确');
    if (nums > g.store) fail('N400', `库存不足，最多可购买${g.store}件`);
    l.nums = nums;
    return reply(true, '修改成功');
  },
  'cart/updateChecked': p => {
    const l = cartLine(cartOf(p), { itemId: p.itemId });
    if (!l) return reply(false, '购物车中没有该商品');
    l.checked = p.checked === '1' ? 1 : 0;
    return reply(true, '操作成功');
  },
  'cart/del': p => {
    const cart = cartOf(p) || fail('N400', '缺少用户标识，请重新打开应用');
    const ids = p.itemIds != null ? (p.itemIds.match(/\d+/g) || []).map(Number) : null;
    cart.splice(0, cart.length, ...cart.filter(l => (ids ? !ids.includes(l.itemId) : l.cartId !== int(p.cartId))));
    return reply(true, '删除成功');
  },
  'cart/checkedList': p => {
    const m = member(p), group = int(p.group);
    const lines = (S.carts['m' + m.memberId] || []).filter(l => l.checked === 1 && KIND[G(l.itemId).kind][0] === group);
    const amountPayable = money(lines.reduce((s, l) => s + G(l.itemId).price * l.nums, 0)), freight = group === 0 ? freightOf(0, amountPayable) : 0;
    const count = card => String(lines.filter(l => (G(l.itemId).kind === 'digital') === card).reduce((s, l) => s + l.nums, 0));
    return { cartList: lines.map(l => lineJson(l, m.memberId)), goodsCount: count(false), cardCount: count(true), amountPayable, freight,
      totalAmount: money(amountPayable + freight) };
  },

  'order/add': p => {
    const m = member(p), orderType = int(p.orderType), lines = parseGoodsList(p.goodsList);
    if (![0, 1, 2].includes(orderType)) fail('N400', '订单类型不正确');
    if (!lines.length) fail('N400', '请选择要购买的商品');
    for (const { g, nums } of lines) {
      if (!onSale(g)) fail('N400', `${g.name}已下架`);
      if (KIND[g.kind][1] !== orderType) fail('N400', `${g.name}不能与其他类型商品一起下单`);
      if (!(nums > 0) || g.store < nums) fail('N400', `${g.name}库存不足`);
    }
    let addr = null, shipedTime = '0';
    if (orderType !== 2) {
      const a = addrOf(m, p.addrId, true) || fail('N400', '请选择收货地址');
      if (!served({ aid: a.area })) fail('N400', '收货地址不在配送范围内');
      addr = snapshot(a);
      if (p.shipedTime) shipedTime = parseDay(p.shipedTime) == null ? fail('N400', '配送日期格式不正确') : String(parseDay(p.shipedTime));
    }
    let coupon = null;
    if (p.couponsId) {
      const mc = mcOf(m, p.couponsId);
      coupon = tpl(p.couponsId);
      if (!mc || mcStatus(mc) !== 1 || !couponCalc(coupon, lines, orderType).isCoupons) fail('N400', '优惠券不可用');
      mc.status = 2;
    }
    const ord = makeOrder(m, { orderId: nextId(), orderType, status: 1, createtime: Date.now(), addr, shipedTime,
      items: lines.map(l => [l.g.id, l.nums]), coupon, invoiceType: ['1', '2'].includes(p.invoiceType) ? p.invoiceType : '0',
      invoiceTitle: p.invoiceType === '2' ? p.invoiceTitle || '' : p.invoiceType === '1' ? '个人' : '' });
    S.orders.push(ord);
    lines.forEach(l => { l.g.store -= l.nums; });
    const cart = S.carts['m' + m.memberId] || [];
    cart.splice(0, cart.length, ...cart.filter(l => !lines.some(x => x.g.id === l.itemId)));
    return reply(ord.orderId, '下单成功');
  },
  'order/info': p => { const m = member(p), s = S.shipments.find(x => x.orderId === p.orderId && x.memberId === m.memberId); return s ? shipmentJson(s) : orderJson(findOrder(m, p.orderId)); },
  'order/list': p => {
    const m = member(p), tab = int(p.orderTab), st = int(p.status);
    const pick = { 1: o => o.status === 1, 2: o => o.status === 2 || o.status === 3, 3: o => o.orderType === 1 }[tab] || (o => isNaN(st) || o.status === st);
    return page(S.orders.filter(o => o.memberId === m.memberId && !o.isDel && pick(o)).sort((a, b) => b.createtime - a.createtime).map(orderJson), p);
  },
  'order/orderNums': p => {
    const m = member(p), l = S.orders.filter(o => o.memberId === m.memberId && !o.isDel);
    return { notPayCount: l.filter(o => o.status === 1).length, receiveCount: l.filter(o => o.status === 2 || o.status === 3).length,
      planCount: l.filter(o => o.orderType === 1 && [1, 2, 3].includes(o.status)).length };
  },
  'order/oprationOrder': p => {
    const m = member(p), op = int(p.opration), s = S.shipments.find(x => x.orderId === p.orderId && x.memberId === m.memberId);
    if (s) {   // a package-card delivery
      if (op !== 1 || s.status !== 3) return reply(false, '当前状态不能进行该操作');
      s.status = 0;
      const card = S.cards.find(c => c.cardId === s.cardId);
      if (S.shipments.filter(x => x.cardId === card.cardId).every(x => x.status === 0)) card.status = 4;
      return reply(true, '确认收货成功');
    }
    const o = findOrder(m, p.orderId);
    if (op === -1) {
      if (o.parent || ![0, -2].includes(o.status)) return reply(false, '当前订单状态不能删除');
      o.isDel = 1; return reply(true, '删除成功');
    }
    if (op === 1) {
      if (o.status !== 3) return reply(false, '订单尚未发货，不能确认收货');
      setStatus(o, 0); return reply(true, '确认收货成功');
    }
    if (op === -2) {
      if (![1, 2].includes(o.status)) return reply(false, '当前订单状态不能取消');
      closeOrder(o.parent ? parentOf(o) : o); return reply(true, '订单已取消');
    }
    if (op === 2) {
      const cart = S.carts['m' + m.memberId] = S.carts['m' + m.memberId] || [];
      let added = 0;
      for (const i of o.items) { try { addToCart(cart, G(i.goodsId), i.nums); added++; } catch (e) { /* sold out or off the shelf */ } }
      return added ? reply(true, '已加入购物车') : reply(false, '商品已售罄或已下架');
    }
    return reply(false, '不支持该操作');
  },
  'order/updateOrderAddrInfo': p => {
    const m = member(p), o = findOrder(m, p.orderId);
    if (![1, 2].includes(o.status)) return reply(false, '订单已发货，不能修改');
    const t = p.shipedTime ? parseDay(p.shipedTime) : undefined;
    if (t === null) return reply(false, '配送日期格式不正确');
    const a = p.addrId && addrOf(m, p.addrId, true), a1 = p.addrId1 && addrOf(m, p.addrId1, true);
    if ((p.addrId && !a && !(o.addr && o.addr.addrId === p.addrId)) || (p.addrId1 && !a1 && !(o.addr1 && o.addr1.addrId === p.addrId1))) return reply(false, '收货地址不存在');
    for (const x of [a, a1]) if (x && !served({ aid: x.area })) return reply(false, '收货地址不在配送范围内');
    for (const x of [o, ...(o.children || [])]) {
      if (a) x.addr = snapshot(a);
      if (a1) x.addr1 = snapshot(a1);
      if (t !== undefined) x.shipedTime = String(t);
      x.lastModified = Date.now();
    }
    return reply(true, '修改成功');
  },
  'order/updateOrderAddrInfoStageShipedTime': p => {
    const m = member(p), s = S.shipments.find(x => x.orderId === p.orderId && x.memberId === m.memberId) || fail('N404', '订单不存在');
    if (s.status !== 2) return reply(false, '该期已发货，不能修改');
    const t = p.stageShipedTime ? parseDay(p.stageShipedTime) : 0;   // no date: deliver at shipedTime, no cold-storage hold
    if (t == null) return reply(false, '配送日期格式不正确');
    const a = p.addrId && addrOf(m, p.addrId, true);
    if (p.addrId && !a && !(s.addr && s.addr.addrId === p.addrId)) return reply(false, '收货地址不存在');
    if (a && !served({ aid: a.area })) return reply(false, '收货地址不在配送范围内');
    if (a) s.addr = snapshot(a);
    s.stageShipedTime = t;
    return reply(true, p.stageShipedTime ? '修改成功' : '已取消冷库寄存');
  },
  'order/cardList': p => {
    const m = member(p);
    return S.cards.filter(c => c.memberId === m.memberId && (c.status === 3 || c.status === 4)).map(c => {
      const list = S.shipments.filter(s => s.cardId === c.cardId).sort((a, b) => a.seq - b.seq), j = cardJson(c);
      return { card: { ...j, eTime: sec(c.eTime) }, totalNums: j.nums, shippedNums: j.curnum, orderList: list.map(shipmentJson) };
    });
  },
  'order/enableCard': p => {
    const m = member(p), c = cardOf(m, p.cardId), week = int(p.weekSeq);
    if (!c) return reply(false, '套餐卡不存在');
    if (c.status !== 2) return reply(false, c.status === 1 ? '请先激活套餐卡' : c.status === -1 ? '该套餐卡已过期' : '该套餐卡已在使用中');
    if (!(week >= 1 && week <= 4)) return reply(false, '请选择配送周');
    const a = addrOf(m, p.addrId, true);
    if (!a) return reply(false, '请选择收货地址');
    if (!served({ aid: a.area })) return reply(false, '收货地址不在配送范围内');
    const now = new Date(), g = G(c.goodsId);
    for (let k = 1; k <= g.nums; k++) {
      S.shipments.push(shipment(c, k, nextId(), nthFriday(now.getFullYear(), now.getMonth() + k, week), a, 2, '', Date.now()));
    }
    c.status = 3;
    return reply(true, '预约成功');
  },

  'payment/list': () => S.seed.payments.map(([k, name]) => ({ parameterKey: k, parameterTypeName: name, parameterValue: img(`pay${k}`) })),
  'pay/mobilePay': p => {   // answers the pay SDK's parameters; the order itself stays unpaid
    const m = member(p), o = findOrder(m, p.orderId), k = int(p.paymentId);
    if (o.status !== 1) fail('N400', '该订单不是待付款状态');
    const nonce = crypto.randomBytes(8).toString('hex'), ts = String(sec(Date.now()));
    if (k === 1) {
      const w = { appid: 'wx0000000000000000', partnerId: '1900000109', prepayid: 'wx' + o.orderId + nonce, noncestr: nonce,
        timestamp: ts, package: 'Sign=WXPay' };
      return JSON.stringify({ ...w, sign: crypto.createHash('md5').update(JSON.stringify(w)).digest('hex').toUpperCase() });
    }
    if (k === 2) {
      const q = { app_id: '2021000000000000', method: 'alipay.trade.app.pay', charset: 'utf-8', sign_type: 'RSA2', timestamp: stamp(Date.now()), version: '1.0',
        biz_content: JSON.stringify({ out_trade_no: o.orderId, total_amount: o.totalAmount.toFixed(2), subject: o.items[0].name, product_code: 'QUICK_MSECURITY_PAY' }) };
      const s = new URLSearchParams(q).toString();
      return `${s}&sign=${crypto.createHash('sha256').update(s).digest('base64url')}`;
    }
    fail('N400', '不支持的支付方式');
  },

  'membersAddrs/list': p => addrsOf(member(p)).map(addrJson),
  'membersAddrs/info': p => { const a = defaultAddr(member(p).memberId); return a ? addrJson(a) : reply(null, '暂无默认地址'); },
  'membersAddrs/add': p => {
    const m = member(p), a = { addrId: Math.max(2000, ...S.addresses.map(x => x.addrId)) + 1, memberId: m.memberId };
    addrInput(p, a); S.addresses.push(a);
    return reply(true, '添加成功');
  },
  'membersAddrs/update': p => { const m = member(p); addrInput(p, addrOf(m, p.addrId)); return reply(true, '修改成功'); },
  'membersAddrs/del': p => {
    const m = member(p), a = addrOf(m, p.addrId);
    S.addresses.splice(S.addresses.indexOf(a), 1);
    const rest = addrsOf(m);
    if (a.defAddr === 1 && rest.length) rest[0].defAddr = 1;
    return reply(true, '删除成功');
  },
  'membersAddrs/setDefAddr': p => {
    const m = member(p), a = addrOf(m, p.addrId);
    addrsOf(m).forEach(x => { x.defAddr = x === a ? 1 : 0; });
    return reply(true, '设置成功');
  },

  'coupon': p => {
    const m = member(p), st = int(p.status);
    const list = S.memberCoupons.filter(c => c.memberId === m.memberId && mcStatus(c) === (isNaN(st) ? 1 : st)).sort((a, b) => b.cTime - a.cTime)
      .map(c => ({ ...tplJson(tpl(c.couponsId)), status: mcStatus(c), cTime: stamp(c.cTime), memberId: String(m.memberId) }));
    return page(list, p);
  },
  'coupon/count': p => { const m = member(p); return S.memberCoupons.filter(c => c.memberId === m.memberId && mcStatus(c) === 1).length; },
  'coupon/byGoods': p => {
    const m = member(p, false), g = G(p.goodsId);
    return S.seed.coupons.filter(t => t.eTime >= Date.now() && t.sTime <= Date.now() && inRange(t, g))
      .map(t => tplJson(t, { couponsId: String(t.couponsId), isReceive: !!(m && mcOf(m, t.couponsId)) }));
  },
  'coupon/receive': p => {
    const m = member(p), t = tpl(p.couponsId) || fail('N404', '优惠券不存在');
    if (mcOf(m, t.couponsId)) return reply(false, '您已领取过该优惠券');
    if (t.eTime < Date.now()) return reply(false, '优惠券已过期');
    S.memberCoupons.push({ memberId: m.memberId, couponsId: t.couponsId, status: 1, cTime: Date.now() });
    return reply(true, '领取成功');
  },
  'coupon/couponsList': p => {
    const m = member(p, false);
    if (!m) return [];
    const lines = parseGoodsList(p.goodsIds), orderType = int(p.orderType) || 0;
    return S.memberCoupons.filter(c => c.memberId === m.memberId && mcStatus(c) === 1).map(c => {
      const t = tpl(c.couponsId);
      return tplJson(t, { couponsId: String(t.couponsId), isReceive: true, userCouponInfo: couponCalc(t, lines, orderType) });
    });
  },
  'coupon/goodsList': p => { const t = tpl(p.couponsId) || fail('N404', '优惠券不存在'); return [...S.goods.values()].filter(g => onSale(g) && inRange(t, g)).map(goodsJson); },

  'memberCard/count': p => { const m = member(p); return S.cards.filter(c => c.memberId === m.memberId).length; },
  'memberCard/list': p => { const m = member(p); return S.cards.filter(c => c.memberId === m.memberId).sort((a, b) => b.cTime - a.cTime).map(cardJson); },
  'memberCard/enable': p => {
    const m = member(p), code = (p.code || '').trim().toUpperCase(), c = S.cards.find(x => x.code === code);
    if (!c) return reply(false, '激活码无效');
    if (c.memberId && c.memberId !== m.memberId) return reply(false, '该卡已被其他用户绑定');
    if (c.eTime < Date.now() || c.status === -1) return reply(false, '该卡已过期');
    if (c.status !== 1) return reply(false, '该卡已激活');
    c.memberId = m.memberId; c.status = 2;
    return reply(true, '激活成功');
  },

  'activity/list': () => S.seed.activities.filter(a => !(a.eTime <= Date.now())).map(activityJson),   // ended ones are left out
  'activity/listByGoods': p => { const a = S.seed.activities.find(x => x.goods.includes(int(p.goodsId))); return a ? activityJson(a) : reply(null, '暂无活动'); },
  'news/list': p => page(S.seed.news.map(([title, author, detail], i) => ({ newsId: String(i + 1), newsTitle: title, newsSmallPic: img(`news${i + 1}`),
    newsBigPic: img(`news${i + 1}-l`), newsLink: `${SITE}news/${i + 1}.html`, author, detail, cTime: stamp(startOfDay(Date.now()) - i * 3 * 864e5 + 9 * 36e5), isEffective: '1' })), p),
  'video/videoList': p => page(S.seed.videos.map((title, i) => ({ videoId: i + 1, title, imgUrl: img(`video${i + 1}`), videoUrl: `${SITE}video/${i + 1}.mp4` })), p),
  'express': p => { member(p, false); return expressJson((p.expressNo || '').split(',')[0].trim()); },
  'organicCert/organicCertList': () => Array.from({ length: S.seed.certs }, (_, i) => ({ certId: i + 1, imgUrl: img(`cert${i + 1}`), isEffective: 1 })),
  'feedBack/add': p => {
    if (!p.content || !p.content.trim()) fail('N400', '请填写反馈内容');
    S.feedback.push({ content: p.content.trim(), mobile: p.mobile || '', source: p.source, at: Date.now() });
    return reply(true, '感谢您的反馈');
  },
};
function activityJson(a) {
  return { activityId: a.activityId, activityName: a.activityName, activityType: a.activityType, activityUrl: `${SITE}activity/${a.activityId}.html`,
    isEffective: 1, smallPic: img(`activity${a.activityId}`), bigPic: img(`activity${a.activityId}-l`) };
}

// Test-only paths: read the last SMS code and captcha, publish an app upgrade, end every activity, reload the seed.
const testApi = {
  sms: p => { const s = S.sms[p.mobile + ':' + (p.type || '1')] || fail('N404', '没有发送过验证码'); return { mobile: p.mobile, type: p.type || '1', smsCode: s.code }; },
  captcha: p => ({ mobile: p.mobile || '', captchaCode: S.captcha[p.mobile || ''] || fail('N404', '没有生成过图形验证码') }),
  upgrade: p => { S.versionCode = int(p.versionCode) || C.versionCode; S.upgradeType = int(p.typeId) || 0; return api['app/upgradeInfo'](); },
  endActivities: () => { S.seed.activities.forEach(a => { a.eTime = Date.now(); }); return true; },
  reset: () => { load(); return true; },
};

// ---------- HTTP ----------
function params(req, body) {
  const u = new URL(req.url, 'https://x'), p = {}, ct = req.headers['content-type'] || '', text = body.toString('utf8');
  for (const [k, v] of u.searchParams) p[k] = v;
  const b = /boundary=(?:"([^"]+)"|([^;\s]+))/.exec(ct);
  if (/multipart\/form-data/.test(ct) && b) {
    for (const part of text.split('--' + (b[1] || b[2]))) {
      const m = /^\r\nContent-Disposition:[^\r\n]*\bname="([^"]*)"(?![^\r\n]*filename=)[^]*?\r\n\r\n([^]*)\r\n$/i.exec(part);
      if (m) p[m[1]] = m[2];
    }
  } else if (/json/.test(ct) || /^\s*\{/.test(text)) {
    try { for (const [k, v] of Object.entries(JSON.parse(text))) p[k] = v; } catch (e) { /* not JSON */ }
  } else if (text) for (const [k, v] of new URLSearchParams(text)) p[k] = v;
  for (const k of Object.keys(p)) p[k] = p[k] == null ? '' : typeof p[k] === 'object' ? JSON.stringify(p[k]) : String(p[k]);
  return p;
}
function json(res, code, msg, result) {
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify({ code, msg, time: stamp(Date.now()), result: result === undefined ? null : result }));
}
function page404(title) { return `<!DOCTYPE html><html><head><meta charset="utf-8"><title>${title}</title></head><body><h3>${title}</h3><p>绿色农场商城</p></body></html>`; }
const HELP = { zhifu: '支付方式', peisong: '配送说明', fapiao: '发票说明', youhuijuan: '优惠券使用说明', tuihuo: '退货政策', shouhou: '售后服务',
  yanhuo: '验货与签收', xieyi: '用户注册协议', taocanka: '套餐卡说明', yushou: '预售说明', tihuo: '提货说明' };
function handle(req, res, body) {
  const u = new URL(req.url, 'https://x'), route = u.pathname.replace(/\/+$/, '');
  if (route.startsWith('/api/')) {
    const name = route.slice(5), p = params(req, body);
    if (name === 'members/getCaptcha') {   // an image, loaded by the login screen's image view
      const code = String(crypto.randomInt(1000, 10000));
      S.captcha[p.mobile || ''] = code;
      console.log(`[captcha] mobile=${p.mobile || ''} code=${code}`);
      res.writeHead(200, { 'Content-Type': 'image/png', 'Cache-Control': 'no-store' });
      return res.end(captchaPng(code));
    }
    const fn = api[name];
    if (!fn) return json(res, 'N404', '接口不存在', null);
    try {
      sweep();
      const r = fn(p);
      return r && r.reply ? json(res, 'N200', r.msg, r.result) : json(res, 'N200', '操作成功', r);
    } catch (e) {
      if (!(e instanceof ApiError)) console.error(e);
      return e instanceof ApiError ? json(res, e.code, e.message, null) : json(res, 'N500', '服务器繁忙，请稍后再试', null);
    }
  }
  if (route.startsWith('/__test/')) {
    const fn = testApi[route.slice(8)];
    try { return fn ? json(res, 'N200', '操作成功', fn(params(req, body))) : json(res, 'N404', '接口不存在', null); } catch (e) { return json(res, e.code || 'N500', e.message, null); }
  }
  let m;
  if ((m = /^\/img\/([\w.-]+)\.png$/.exec(route))) { res.writeHead(200, { 'Content-Type': 'image/png' }); return res.end(solidPng(m[1])); }
  if ((m = /^\/video\/\d+\.mp4$/.exec(route))) { res.writeHead(200, { 'Content-Type': 'video/mp4' }); return res.end(); }
  if (route.startsWith('/download/')) { res.writeHead(200, { 'Content-Type': 'application/vnd.android.package-archive' }); return res.end(); }
  let title = '绿色农场商城';
  if (route === '/help/appContent') title = HELP[u.searchParams.get('code')] || '帮助中心';
  else if ((m = /^\/goods\/(\d+)\.html$/.exec(route)) && S.goods.get(+m[1])) title = S.goods.get(+m[1]).name + ' 商品详情';
  else if ((m = /^\/news\/(\d+)\.html$/.exec(route)) && S.seed.news[m[1] - 1]) title = S.seed.news[m[1] - 1][0];
  res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
  res.end(page404(title));
}

load();
const server = https.createServer({ key: fs.readFileSync(path.join(TLS, 'server.key')), cert: fs.readFileSync(path.join(TLS, 'server.crt')) }, (req, res) => {
  const parts = [];
  req.on('data', d => parts.push(d));
  req.on('end', () => { console.log(`${stamp(Date.now())} ${req.method} ${req.headers.host || ''}${req.url}`); handle(req, res, Buffer.concat(parts)); });
});
server.listen(PORT, HOST, () => console.log(`shop stand-in listening on https://${HOST}:${PORT}`));
for (const sig of ['SIGTERM', 'SIGINT']) process.on(sig, () => server.close(() => process.exit(0)));
