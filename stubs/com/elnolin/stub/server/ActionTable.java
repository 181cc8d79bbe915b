// Part of the replacement for the restaurant back end, used by runs and tests:
// the action table, grouped by the app's services (service/impl/*ServiceImpl): path -> operations, form fields, reply keys.
package com.elnolin.stub.server;

import com.elnolin.app.rest.ui.areanew.SeatRender;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Registers an Action for each request path the app calls, and answers each path from the
 * RestServer's in-memory record stores instead of a real back end. fill builds every group in
 * turn, and on() puts each new Action under its path, so a path registered twice keeps only the
 * later one. Most paths are chains of Action's generic list, save, update, remove and sort steps.
 * The rest run lambdas or the static helpers here, which read form fields through Call and refuse
 * a request by throwing Call.Fail with a message. Nothing reaches an outside service: logins,
 * QR-code mails, data clears and unbinds only read or change these stored maps.
 */
class ActionTable {

	private final Map<String, Action> table;

	private ActionTable(Map<String, Action> table) {
		this.table = table;
	}

	static void fill(Map<String, Action> table) {
		ActionTable t = new ActionTable(table);
		t.system();
		t.desktop();
		t.areaSeat();
		t.dicSysItem();
		t.hitMenu();
		t.kabaw();
		t.menu();
		t.menuTime();
		t.roleUser();
		t.setting();
		t.suitMenu();
		t.trans();
	}

	private Action write(String path, String op, String kind, String param) {
		return op.startsWith("save") ? on(path + op).save(kind, param) : on(path + op).update(kind, param);
	}

	private Action on(String path) {
		Action action = new Action();
		table.put(path, action);
		return action;
	}

	// ---- SystemServiceImpl, LoginServiceImpl (AssignPadServer is answered by RestServer) ----------

	private void system() {
		on("admin/login!queryShop").open().run(c -> c.reply.put("shop", Action.pick(shop(c), "id", "code", "name")));
		on("admin/login").open().run(c -> {
			Map<String, Object> shop = shop(c);
			Map<String, Object> user = null;
			for (Map<String, Object> record : c.server.store("user")) {
				if (String.valueOf(record.get("username")).equalsIgnoreCase(c.param("username"))
						&& Action.same(record.get("password"), c.param("password"))) {
					user = record;
				}
			}
			if (user == null) {
				throw new Call.Fail("用户名或密码不正确");
			}
			c.reply.putAll(c.server.login(user, shop));
		});
		on("admin/login!cardLogin").open().run(c -> {
			Map<String, Object> shop = shop(c);
			for (Map<String, Object> record : c.server.store("user")) {
				if (Action.same(record.get("cardNo"), c.param("cardNo"))) {
					c.reply.putAll(c.server.login(record, shop));
					return;
				}
			}
			throw new Call.Fail("此卡未绑定员工");
		});
		on("area/contry-area!listProvicesByContryId").open().list("provinces", "province").of("contryId", "contryId");
		on("area/contry-area!listCitiesByProviceId").open().list("cities", "city").of("provinceId", "provinceId");
		on("area/contry-area!listTownsByCityId").open().list("towns", "town").of("cityId", "cityId");
		on("area/contry-area!listCurrentAreas").open()
				.list("provinces", "province").where((c, r) -> Action.same(r.get("contryId"), c.object("remoteShopVOStr").get("contryId")))
				.list("cities", "city").where((c, r) -> Action.same(r.get("provinceId"), c.object("remoteShopVOStr").get("provinceId")))
				.list("towns", "town").where((c, r) -> Action.same(r.get("cityId"), c.object("remoteShopVOStr").get("cityId")));
	}

	/** The shop a login names by its code (or e-mail). */
	private static Map<String, Object> shop(Call c) {
		Map<String, Object> shop = c.server.shop(c.param("shopcode"));
		if (shop == null) {
			throw new Call.Fail("找不到该商户");
		}
		return shop;
	}

	/** The sign key kept for a seat code; a new one is kept on first use. */
	private static Object signKey(Call c, String seatCode) {
		for (Map<String, Object> key : c.server.store("seatSignKey")) {
			if (Action.same(key.get("seatCode"), seatCode)) {
				return key.get("signKey");
			}
		}
		Map<String, Object> key = new LinkedHashMap<String, Object>();
		key.put("seatCode", seatCode);
		key.put("signKey", RestServer.newId());
		c.server.store("seatSignKey").add(key);
		return key.get("signKey");
	}

	private static Object parent(Call c, String kind, Object id, String field) {
		Map<String, Object> record = c.server.find(kind, id);
		return record == null ? null : record.get(field);
	}

	// ---- DesktopServiceImpl ---------------------------------------------------------------------

	/** The permission codes of a user: its own list (seed users), else those of its role's actions. */
	@SuppressWarnings("unchecked")
	private void desktop() {
		on("android/desktop").run(c -> {
			Map<String, Object> user = c.server.find("user", c.param("userId"));
			if (user == null) {
				throw new Call.Fail("用户不存在");
			}
			List<Object> codes = (List<Object>) user.get("permissions");
			if (codes == null) {
				codes = new ArrayList<Object>();
				Map<String, Object> role = c.server.find("role", user.get("roleId"));
				for (Object id : role == null || role.get("actionIds") == null ? new ArrayList<Object>() : (List<Object>) role.get("actionIds")) {
					Map<String, Object> action = c.server.find("action", id);
					if (action != null && action.get("code") != null) {
						codes.add(action.get("code"));
					}
				}
			}
			List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();
			for (Object code : codes) {
				Map<String, Object> action = new LinkedHashMap<String, Object>();
				action.put("code", code);
				actions.add(action);
			}
			c.reply.put("actions", actions);
		});
	}

	// ---- AreaSeatServiceImpl ------------------------------------------------------------------

	private void areaSeat() {
		on("android/area-seat!listArea").list("areas", "area");
		on("android/area-seat!saveArea").save("area", "areaStr");
		on("android/area-seat!updateArea").update("area", "areaStr");
		on("android/area-seat!removeArea").remove("area", "id").cascade("seat", "areaId");
		on("android/area-seat!removeAreas").remove("area", "idsStr").cascade("seat", "areaId");
		on("android/area-seat!sortArea").sort("area");
		on("android/area-seat!listSeats").list("seats", "seat").by("areaId").keyword("keyword", "name", "code")
				.join("areaId", "area", "name>areaName");
		on("android/area-seat!saveSeat").save("seat", "seatStr");
		on("android/area-seat!updateSeat").update("seat", "seatStr");
		on("android/area-seat!removeSeat").remove("seat", "id");
		on("android/area-seat!sortSeat").sort("seat");
		// seat QR codes (sent without a session id): a sign key kept per seat code, a zip of one
		// PNG per code (the order address the app draws) to download, and the mails asked for
		// (kept in store "qrMail")
		on("android/area-seat!getSignKey").open().run(c -> c.reply.put("signKey", signKey(c, c.param("seatCode"))));
		on("android/area-seat!downloadQrCode").open().run(c -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				for (String code : c.ids("seatCodeStr")) {
					String url = String.format(SeatRender.SEAT_QR_CODE, c.server.loginShop().get("id"), code, signKey(c, code));
					BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
					BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
					for (int y = 0; y < 300; y++) {
						for (int x = 0; x < 300; x++) {
							image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
						}
					}
					zip.putNextEntry(new ZipEntry(code + ".png"));
					ImageIO.write(image, "png", zip);
					zip.closeEntry();
				}
			} catch (IOException | WriterException e) {
				throw new Call.Fail(e.getMessage());
			}
			c.reply.put("url", c.server.keepFile("qrcode/" + RestServer.newId() + ".zip", bytes.toByteArray()));
		});
		on("android/area-seat!mailSendQrCode").open().run(c -> {
			Map<String, Object> mail = new LinkedHashMap<String, Object>();
			mail.put("id", RestServer.newId());
			mail.put("seatCodes", c.json("seatCodeStr"));
			mail.put("mailto", c.json("mailtoStr"));
			c.server.store("qrMail").add(mail);
		});
	}

	// ---- DicSysItemServiceImpl ------------------------------------------------------------------

	private void dicSysItem() {
		on("android/sys-mobile!listDicSysItems").list("items", "dicSysItem").of("code", "dicCode");
	}

	// ---- HitMenuServiceImpl ---------------------------------------------------------------------

	private void hitMenu() {
		on("android/hit-menu!list").list("hitMenus", "hitMenu").join("menuId", "menu", "name>menuName");
		on("android/hit-menu!saveHitMenu").save("hitMenu", "hitMenuStr").links("hitMenuGroupStr", "hitMenuGroup", "hitMenuId");
		on("android/hit-menu!remove").remove("hitMenu", "id").cascade("hitMenuGroup", "hitMenuId").cascade("hitMenuDetail", "hitMenuId");
		on("android/hit-menu!listGroup").list("hitMenuGroups", "hitMenuGroup").of("hitMenuId", "hitMenuId");
		on("android/hit-menu!saveHitMenuGroup").save("hitMenuGroup", "hitMenuGroupStr");
		on("android/hit-menu!updateHitMenuGroup").update("hitMenuGroup", "hitMenuGroupStr");
		on("android/hit-menu!removeHitMenuGroup").remove("hitMenuGroup", "id").cascade("hitMenuDetail", "hitMenuGroupId");
		on("android/hit-menu!listDetails").list("hitMenuDetails", "hitMenuDetail").of("hitMenuId", "hitMenuId");
		on("android/hit-menu!saveHitMenuDetail").save("hitMenuDetail", "hitMenuDetailStr");
		on("android/hit-menu!updateHitMenuDetail").update("hitMenuDetail", "hitMenuDetailStr");
		on("android/hit-menu!removeHitMenuDetail").remove("hitMenuDetail", "id");
	}

	// ---- KabawServiceImpl -----------------------------------------------------------------------

	private void kabaw() {
		on("android/reserve-set!gainReserveSet").one("reserveSet", "reserveSet")
				.list("reserveTimes2", "reserveTime").where((c, r) -> Action.same(r.get("kind"), 1))
				.list("reserveBands", "reserveBand").list("reserveSeats", "reserveSeat")
				.list("specials", "special").join("discountPlanId", "discountPlan", "name>discountPlanStr");
		on("android/reserve-set!getOutSaleSet").one("reserveSet", "reserveSet")
				.list("reserveTimes", "reserveTime").where((c, r) -> Action.same(r.get("kind"), 2))
				.list("senders", "sender");
		// the reservation form also sends the take-out fields with fixed values: they are not its to change
		on("android/reserve-set!updateReserveSet").saveOne("reserveSet", "reserveSetStr", "out", "isOut");
		on("android/reserve-set!updateOutSaleSet").saveOne("reserveSet", "reserveSetStr");
		on("android/reserve-set!listTime").list("reserveTimes2", "reserveTime").by("kind");
		on("android/reserve-set!saveTime").save("reserveTime", "reserveTimeStr");
		on("android/reserve-set!updateTime").update("reserveTime", "reserveTimeStr");
		on("android/reserve-set!removeTime").remove("reserveTime", "idsStr").cascade("reserveSeat", "reserveTimeId");
		on("android/reserve-band!listBand").list("reserveBands", "reserveBand");
		on("android/reserve-band!saveBand").save("reserveBand", "reserveBandStr");
		on("android/reserve-band!updateBand").update("reserveBand", "reserveBandStr");
		on("android/reserve-band!removeBand").remove("reserveBand", "idsStr");
		on("android/reserve-seat!listSeat").list("reserveSeats", "reserveSeat");
		on("android/reserve-seat!save").save("reserveSeat", "reserveSeatStr");
		on("android/reserve-seat!update").update("reserveSeat", "reserveSeatStr");
		on("android/reserve-seat!remove").remove("reserveSeat", "idsStr");
		on("android/special!list").list("specials", "special").join("discountPlanId", "discountPlan", "name>discountPlanStr");
		on("android/special!listPlan").list("discountPlans", "discountPlan");
		on("android/special!save").save("special", "specialStr");
		on("android/special!update").update("special", "specialStr");
		on("android/special!remove").remove("special", "idsStr");
		on("android/kind-card!list").list("kindCards", "kindCard").join("planId", "discountPlan", "name>planName")
				.join("upKindCardId", "kindCard", "name>upKindCardName");
		on("android/kind-card!listImg").list("cardSysCovers", "cardSysCover");
		on("android/kind-card!save").save("kindCard", "kindCardStr").run(ActionTable::kindCard);
		on("android/kind-card!update").update("kindCard", "kindCardStr").run(ActionTable::kindCard);
		on("android/kind-card!remove").remove("kindCard", "idsStr").cascade("moneyRule", "kindCardId");
		on("android/money-rule!init").list("kindCards", "kindCard")
				.list("moneyRules", "moneyRule").where((c, r) -> !c.server.store("kindCard").isEmpty()
						&& Action.same(r.get("kindCardId"), Action.sorted(c.server.store("kindCard")).get(0).get("id")))
				.join("kindCardId", "kindCard", "name>kindCardName");
		on("android/money-rule!list").list("moneyRules", "moneyRule").of("kindCardId", "kindCardId")
				.join("kindCardId", "kindCard", "name>kindCardName");
		on("android/money-rule!save").save("moneyRule", "moneyRuleStr");
		on("android/money-rule!update").update("moneyRule", "moneyRuleStr");
		on("android/money-rule!remove").remove("moneyRule", "idsStr");
		on("android/gift!list").list("gifts", "gift");
		on("android/gift!save").save("gift", "giftStr");
		on("android/gift!update").update("gift", "giftStr");
		on("android/gift!remove").remove("gift", "idsStr");
		on("android/sender!list").list("senders", "sender");
		on("android/sender!save").save("sender", "senderStr");
		on("android/sender!update").update("sender", "senderStr");
		on("android/sender!remove").remove("sender", "idsStr");
	}

	/** A card's plan (mode 2) and cover: its own uploaded picture, else the chosen official cover. */
	private static void kindCard(Call c) {
		if (c.param("selPlanId") != null) {
			c.record.put("planId", c.param("selPlanId"));
		}
		Map<String, Object> cover = c.server.find("cardSysCover", c.record.get("attachmentId"));
		if (c.record.get("selfCoverPath") != null) {
			c.record.put("filePath", c.server.fileUrl(c.record.get("selfCoverPath")));
		} else if (cover != null) {
			c.record.put("filePath", cover.get("filePath"));
		}
	}

	// ---- MenuServiceImpl ------------------------------------------------------------------------

	private void menu() {
		// kinds: type 0 dishes, 1 suits, -1 all (isInclude of the kind)
		on("android/kind-menu!list").list("kindMenus", "kindMenu").flag("type", "isInclude")
				.join("parentId", "kindMenu", "name>parentKindMenuName").join("groupKindId", "kindMenu", "name>groupKindMenuName");
		on("android/kind-menu!listDetail")
				.list("kindTastes", "kindMenuTaste").of("id", "kindMenuId").join("kindTasteId", "kindTaste", "id", "name")
				.list("tastes", "taste").where((c, r) -> linked(c, "kindMenuTaste", "kindTasteId", r.get("kindTasteId")))
				.list("kindMenus", "kindMenuAddition").of("id", "kindMenuId").join("additionKindId", "kindAddition", "id", "name")
				.list("menus", "addition").where((c, r) -> linked(c, "kindMenuAddition", "additionKindId", r.get("kindMenuId")));
		for (String op : new String[] {"saveKindMenu", "updateKindMenu"}) {
			write("android/kind-menu!", op, "kindMenu", "kindMenuStr")
					.links("tastesStr", "kindMenuTaste", "kindMenuId", "kindTasteId")
					.links("additionsStr", "kindMenuAddition", "kindMenuId", "additionKindId");
		}
		on("android/kind-menu!remove").remove("kindMenu", "id").cascade("kindMenuTaste", "kindMenuId").cascade("kindMenuAddition", "kindMenuId");
		on("android/kind-menu!sort").sort("kindMenu");

		// dishes (and suits: isInclude 1)
		on("android/menu!list").list("menus", "menu").by("kindMenuId").flag("type", "isInclude").keyword("keyword", "name", "code", "spell")
				.join("kindMenuId", "kindMenu", "name>kindMenuName");
		on("android/menu!listMenu").list("menuList", "menu").by("kindMenuId").flag("type", "isInclude").keyword("keyword", "name", "code", "spell")
				.join("kindMenuId", "kindMenu", "name>kindMenuName")
				.decorate((c, r) -> r.put("isHit", hit(c, r) ? 1 : 0));
		for (String op : new String[] {"save", "update"}) {
			write("android/menu!", op, "menu", "menuStr")
					.links("makeIds", "menuMake", "menuId", "makeId", "makePriceMode", "makePrice")
					.links("specIds", "menuSpecDetail", "menuId", "specItemId", "priceScale", "addMode")
					// the form sends no isPrint: a dish prints until menu!updateIsPrint says otherwise
					.run(c -> c.record.putIfAbsent("isPrint", 1));
		}
		on("android/menu!remove").remove("menu", "id").cascade("menuMake", "menuId").cascade("menuSpecDetail", "menuId")
				.cascade("menuDetail", "menuId").cascade("suitMenuDetail", "suitMenuId");
		on("android/menu!batchRemove").remove("menu", "idsStr").cascade("menuMake", "menuId").cascade("menuSpecDetail", "menuId")
				.cascade("menuDetail", "menuId");
		on("android/menu!sort").sort("menu");
		on("android/menu!stopMenu").mark("menu", "id", "isSelf", "flag");
		on("android/menu!updateIsSelf").mark("menu", "idsStr", "isSelf", "flag");
		on("android/menu!updateIsRatio").mark("menu", "idsStr", "isRatio", "flag");
		on("android/menu!updateIsPrint").mark("menu", "idsStr", "isPrint", "flag");
		on("android/menu!updateIsReserve").mark("menu", "idsStr", "isReserve", "flag");
		on("android/menu!changeKindMenu").mark("menu", "idsStr", "kindMenuId", "kindMenuId");
		on("android/menu!updateMenuReserve").update("menu", "menuStr");
		on("android/menu!listMenuMakeSpecs")
				.list("menuMakes", "menuMake").of("id", "menuId").join("makeId", "make", "name")
				.list("menuSpecDetails", "menuSpecDetail").of("id", "menuId").join("specItemId", "specDetail", "name>specDetailName", "rawScale");
		// pictures: the main one (kind 1) is also the dish's own picture
		on("android/menu!viewImgs").list("menuDetails", "menuDetail").of("id", "menuId");
		on("android/menu!saveMenuImg").run(c -> {
			if (c.param("id") == null || c.param("filePath") == null) {
				throw new Call.Fail("缺少参数: id, filePath");
			}
			Map<String, Object> detail = new LinkedHashMap<String, Object>();
			detail.put("id", RestServer.newId());
			detail.put("menuId", c.param("id"));
			detail.put("kind", c.param("kind"));
			detail.put("filePath", c.server.fileUrl(c.param("filePath")));
			c.server.store("menuDetail").add(detail);
			Map<String, Object> menu = c.server.find("menu", c.param("id"));
			if (menu != null && "1".equals(c.param("kind"))) {
				menu.put("filePath", detail.get("filePath"));
			}
		});
		on("android/menu!delImg").remove("menuDetail", "id");

		on("android/make!list").list("makes", "make");
		on("android/make!save").save("make", "makeStr").reply("make");
		on("android/make!update").update("make", "makeStr");
		on("android/make!batchRemove").remove("make", "idsStr").cascade("menuMake", "makeId");
		on("android/make!sort").sort("make");
		on("android/spec-detail!list").list("specDetails", "specDetail");
		on("android/spec-detail!save").save("specDetail", "specStr").reply("specDetail");
		on("android/spec-detail!update").update("specDetail", "specStr");
		on("android/spec-detail!batchRemove").remove("specDetail", "idsStr").cascade("menuSpecDetail", "specItemId");
		on("android/spec-detail!sort").sort("specDetail");

		// tastes: taste kinds and the tastes in them
		on("android/menu-taste!listAll").list("kindTastes", "kindTaste").has("hasChildren", "taste", "kindTasteId")
				.list("tastes", "taste").join("kindTasteId", "kindTaste", "name>kindTasteName");
		on("android/menu-taste!saveKindTaste").save("kindTaste", "tasteKindStr");
		on("android/menu-taste!updateKindTaste").update("kindTaste", "tasteKindStr");
		on("android/menu-taste!removeKindTaste").remove("kindTaste", "id").cascade("taste", "kindTasteId")
				.cascade("kindMenuTaste", "kindTasteId");
		on("android/menu-taste!sortKindTaste").sort("kindTaste");
		on("android/menu-taste!save").save("taste", "tasteStr");
		on("android/menu-taste!update").update("taste", "tasteStr");
		on("android/menu-taste!remove").remove("taste", "id");

		// additions: addition kinds and the additions in them
		on("android/menu-addition!listAll").list("kindMenus", "kindAddition").has("hasChildren", "addition", "kindMenuId")
				.list("menus", "addition");
		on("android/menu-addition!saveKind").save("kindAddition", "kindMenuStr");
		on("android/menu-addition!updateKind").update("kindAddition", "kindMenuStr");
		on("android/menu-addition!delKind").remove("kindAddition", "id").cascade("addition", "kindMenuId")
				.cascade("kindMenuAddition", "additionKindId");
		on("android/menu-addition!sortKind").sort("kindAddition");
		on("android/menu-addition!saveMenu").save("addition", "menuStr");
		on("android/menu-addition!updateMenu").update("addition", "menuStr");
		on("android/menu-addition!delMenu").remove("addition", "id");
	}

	/** Whether the kind menu named by the form field id has a link of kind whose field is value. */
	private static boolean linked(Call c, String kind, String field, Object value) {
		for (Map<String, Object> link : Action.children(c.server, kind, "kindMenuId", c.param("id"))) {
			if (Action.same(link.get(field), value)) {
				return true;
			}
		}
		return false;
	}

	/** A dish is hit: in the named hit menu's dishes, or else the dish of some hit menu. */
	private static boolean hit(Call c, Map<String, Object> menu) {
		if (c.param("hitMenuId") != null) {
			for (Map<String, Object> detail : c.server.store("hitMenuDetail")) {
				if (Action.same(detail.get("hitMenuId"), c.param("hitMenuId")) && Action.same(detail.get("menuId"), menu.get("id"))) {
					return true;
				}
			}
			return false;
		}
		for (Map<String, Object> hitMenu : c.server.store("hitMenu")) {
			if (Action.same(hitMenu.get("menuId"), menu.get("id"))) {
				return true;
			}
		}
		return false;
	}

	// ---- MenuTimeServiceImpl --------------------------------------------------------------------

	private void menuTime() {
		on("android/menu-time!list").list("menuTimes", "menuTime").count("count", "menuTimePrice", "menuTimeId");
		on("android/menu-time!save").save("menuTime", "menuTimeStr");
		on("android/menu-time!update").update("menuTime", "menuTimeStr");
		on("android/menu-time!remove").remove("menuTime", "idsStr").cascade("menuTimePrice", "menuTimeId");
		on("android/menu-time-price!list").list("menuTimePrices", "menuTimePrice").of("menuTimeId", "menuTimeId")
				.join("menuId", "menu", "name>menuName", "price>menuPrice")
				.decorate((c, r) -> {
					Object kindMenuName = parent(c, "kindMenu", parent(c, "menu", r.get("menuId"), "kindMenuId"), "name");
					if (kindMenuName != null) {
						r.put("kindMenuName", kindMenuName);
					}
				});
		on("android/menu-time-price!save").save("menuTimePrice", "menuTimePriceStr");
		on("android/menu-time-price!update").update("menuTimePrice", "menuTimePriceStr");
		on("android/menu-time-price!remove").remove("menuTimePrice", "idsStr");
	}

	// ---- RoleUserServiceImpl --------------------------------------------------------------------

	private void roleUser() {
		on("android/role!list").list("roles", "role");
		on("android/role!findRoleAction").list("actions", "action").decorate((c, r) -> {
			Map<String, Object> role = c.server.find("role", c.param("roleId"));
			boolean granted = role != null && role.get("actionIds") instanceof List
					&& ((List<?>) role.get("actionIds")).contains(r.get("id"));
			r.put("state", granted ? 1 : 0);
			r.put("checkVal", granted);
		});
		on("android/role!save").save("role", "roleStr").setJson("actionIds", "actionIdsStr");
		on("android/role!update").update("role", "roleStr").setJson("actionIds", "actionIdsStr");
		on("android/role!remove").remove("role", "idsStr");

		on("android/employee!list").list("employees", "employee").keyword("keyword", "name", "userName")
				.where((c, r) -> c.param("roleId") == null || "all".equals(c.param("roleId")) || Action.same(r.get("roleId"), c.param("roleId")))
				.where((c, r) -> !"0".equals(c.param("isupper")) || !Action.same(parent(c, "user", r.get("userId"), "isSupper"), 1))
				.join("roleId", "role", "name>roleName").join("userId", "user", "username>userName");
		on("android/employee!add").run(c -> {
			if (c.param("userName") != null && username(c, c.param("userName"), c.param("userId"))) {
				throw new Call.Fail("用户名已存在");
			}
			c.reply.put("extraActions", extraActions(c, null));
		});
		on("android/employee!find").run(c -> {
			Map<String, Object> user = c.server.find("user", c.param("userId"));
			c.reply.put("extraActions", extraActions(c, user));
			c.reply.put("user", Action.shown(user));
		});
		on("android/employee!save").run(c -> employee(c, c.object("employeeStr"), c.object("userStr")));
		on("android/employee!update").run(c -> employee(c, c.object("employeeStr"), c.object("userStr")));
		on("android/employee!remove").run(c -> {
			c.server.store("user").removeIf(r -> Action.same(r.get("id"), c.param("userId")));
			c.server.store("employee").removeIf(r -> Action.same(r.get("userId"), c.param("userId")));
		});
		on("android/employee!loadAdmin").run(c -> {
			Map<String, Object> admin = admin(c);
			c.reply.put("user", Action.shown(admin));
			c.reply.put("extraActions", extraActions(c, admin));
		});
		on("android/employee!updateAdmin").run(c -> {
			Map<String, Object> admin = admin(c);
			Map<String, Object> incoming = c.object("userStr");
			if (username(c, incoming.get("username"), admin.get("id"))) {
				throw new Call.Fail("用户名已存在");
			}
			incoming.keySet().removeAll(Arrays.asList("id", "password", "pwd", "isSupper", "roleId", "checkVal"));
			admin.putAll(incoming);
			extraValues(c, admin);
		});
		on("android/edit-pass").run(c -> {
			Map<String, Object> user = c.server.find("user", c.param("userId"));
			if (user == null || c.param("newPassword") == null) {
				throw new Call.Fail("用户不存在");
			}
			user.put("password", c.param("newPassword"));
		});
	}

	/** Saves or updates an employee with its user (log-in name, password, card), role and extra actions. */
	private static void employee(Call c, Map<String, Object> employee, Map<String, Object> userIn) {
		Map<String, Object> old = c.server.find("employee", employee.get("id"));
		Object userId = old != null ? old.get("userId") : null;
		if (userIn.get("username") == null || username(c, userIn.get("username"), userId)) {
			throw new Call.Fail(userIn.get("username") == null ? "用户名不能为空" : "用户名已存在");
		}
		Map<String, Object> user = c.server.find("user", userId);
		if (user == null) {
			user = new LinkedHashMap<String, Object>();
			user.put("id", RestServer.newId());
			c.server.store("user").add(user);
		}
		Object pwd = userIn.get("pwd") != null ? userIn.get("pwd") : userIn.get("password");
		userIn.keySet().removeAll(Arrays.asList("id", "pwd", "password", "checkVal", "itemId", "itemName"));
		user.putAll(userIn);
		if (pwd != null) {
			user.put("password", pwd);
		}
		user.put("name", employee.get("name"));
		user.put("roleId", c.param("roleId"));
		extraValues(c, user);
		if (old == null) {
			old = new LinkedHashMap<String, Object>();
			c.server.store("employee").add(old);
		}
		employee.keySet().removeAll(Arrays.asList("checkVal", "itemId", "itemName"));
		old.putAll(employee);
		if (old.get("id") == null) {
			old.put("id", RestServer.newId());
		}
		old.put("userId", user.get("id"));
		old.put("userName", user.get("username"));
		old.put("roleId", c.param("roleId"));
	}

	private static boolean username(Call c, Object username, Object exceptUserId) {
		for (Map<String, Object> user : c.server.store("user")) {
			if (String.valueOf(user.get("username")).equalsIgnoreCase(String.valueOf(username))
					&& !Action.same(user.get("id"), exceptUserId)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, Object> admin(Call c) {
		for (Map<String, Object> user : c.server.store("user")) {
			if (Action.same(user.get("isSupper"), 1)) {
				return user;
			}
		}
		throw new Call.Fail("没有管理员");
	}

	/** The extra actions (seed), with the values a user holds in place of the defaults. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> extraActions(Call c, Map<String, Object> user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> values = user == null ? null : (Map<String, Object>) user.get("extraValues");
		for (Map<String, Object> action : Action.sorted(c.server.store("extraAction"))) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(action);
			if (values != null && values.containsKey(action.get("id"))) {
				copy.put("defaultValue", values.get(action.get("id")));
			}
			list.add(copy);
		}
		return list;
	}

	/** Keeps extraActionIdsStr ["id|value", ...] on the user. */
	private static void extraValues(Call c, Map<String, Object> user) {
		Object items = c.json("extraActionIdsStr");
		if (!(items instanceof List)) {
			return;
		}
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Object item : (List<?>) items) {
			String[] parts = String.valueOf(item).split("\\|", 2);
			values.put(parts[0], parts.length > 1 ? parts[1] : null);
		}
		user.put("extraValues", values);
	}

	// ---- SettingServiceImpl ---------------------------------------------------------------------

	private void setting() {
		on("android/config-set!list").list("configs", "config").of("kindConfigCode", "kindConfigCode");
		on("android/config-set!save").run(ActionTable::configs);
		on("android/config-set!savePrintPara").run(ActionTable::configs)
				.run(c -> c.server.first("shopDetail").put("memo", c.param("shopMemo")));

		on("android/dic-item!list").list("dicItems", "dicItem").of("dicCode", "dicCode");
		on("android/dic-item!save").save("dicItem", "dicItemStr").set("dicCode", "dicCode");
		on("android/dic-item!update").update("dicItem", "dicItemStr");
		on("android/dic-item!sort").sort("dicItem");
		on("android/dic-item!remove").remove("dicItem", "idsStr");

		on("android/tail-deal!list").list("tailDeals", "tailDeal");
		on("android/tail-deal!save").save("tailDeal", "tailDealStr");
		on("android/tail-deal!update").update("tailDeal", "tailDealStr");
		on("android/tail-deal!remove").remove("tailDeal", "idsStr");

		// the shop: its details, logo (kept on the shop), location, tags and pictures
		on("android/shop-info!findBase").one("shopDetail", "shopDetail");
		on("android/shop-info!saveBase").saveOne("shopDetail", "shopDetailStr");
		on("android/shop-info!findShop").one("shopDetail", "shopDetail").value("filePath", "shop", "logo")
				.list("shopImgs", "shopImg").list("shopTags", "shopTag").list("contries", "contry")
				.one("remoteShopVO", "remoteShopVO");
		on("android/shop-info!save").saveOne("shopDetail", "shopDetailStr").run(ActionTable::shopTags)
				.saveOne("remoteShopVO", "remoteShopVOStr");
		on("android/shop-info!updateLogo").run(c -> c.server.first("shop").put("logo", c.server.fileUrl(c.param("filePath"))));
		on("android/shop-info!saveShopImg").run(c -> {
			if (c.param("filePath") == null) {
				throw new Call.Fail("缺少参数: filePath");
			}
			Map<String, Object> img = new LinkedHashMap<String, Object>();
			img.put("id", RestServer.newId());
			img.put("filePath", c.server.fileUrl(c.param("filePath")));
			c.server.store("shopImg").add(img);
		});
		on("android/shop-info!delImgs").remove("shopImg", "idsStr");

		on("android/discount-plan!list").list("discountPlans", "discountPlan");
		on("android/discount-plan!edit")
				.list("discountDetails", "discountDetail").of("id", "discountPlanId").join("kindMenuId", "kindMenu", "name>menuKindName")
				.list("userDiscountPlanVOs", "userDiscountPlan").of("id", "discountPlanId").join("userId", "user", "name>userName")
				.list("emptyUsers", "user")
				.list("kindMenus", "kindMenu").where((c, r) -> !Action.same(r.get("isInclude"), 1));
		for (String op : new String[] {"save", "update"}) {
			write("android/discount-plan!", op, "discountPlan", "discountPlanStr").set("isAllKind", "isAllKind")
					.links("userIdsStr", "userDiscountPlan", "discountPlanId", "userId")
					.links("kindIdsStr", "discountDetail", "discountPlanId", "kindMenuId", "ratio");
		}
		on("android/discount-plan!remove").remove("discountPlan", "idsStr").cascade("userDiscountPlan", "discountPlanId")
				.cascade("discountDetail", "discountPlanId");
		on("android/discount-plan!sort").sort("discountPlan");

		// payment kinds; a new credit account (kind 2) gets its detail for the sign-bill persons
		on("android/kind-pay!list").list("kindPays", "kindPay");
		on("android/kind-pay!save").save("kindPay", "kindPayStr").run(c -> {
			if (c.record.get("isExtra") == null) {
				c.record.put("isExtra", Action.same(c.record.get("kind"), 2) ? 1 : 0);
			}
			if (Action.same(c.record.get("kind"), 2)) {
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				detail.put("id", RestServer.newId());
				detail.put("kindPayId", c.record.get("id"));
				detail.put("name", "签字人");
				detail.put("inputMode", 1);
				detail.put("sortCode", 1);
				c.server.store("kindPayDetail").add(detail);
			}
		});
		on("android/kind-pay!update").update("kindPay", "kindPayStr");
		on("android/kind-pay!sort").sort("kindPay");
		on("android/kind-pay!remove").remove("kindPay", "idsStr").cascade("kindPayDetail", "kindPayId");
		on("android/kind-pay!listDetail").list("extras", "kindPayDetail").of("kindPayId", "kindPayId");
		on("android/kind-pay!listSignBill").list("kindPays", "kindPay").where((c, r) -> Action.same(r.get("isSignBill"), 1))
				.nest("kindPayDetails", "kindPayDetail", "kindPayId");
		on("android/kind-pay-detail-option!list").list("kindPayDetailOptions", "kindPayDetailOption")
				.of("kindPayDetailId", "kindPayDetailId");
		on("android/kind-pay-detail-option!save").save("kindPayDetailOption", "kindPayDetailOptionStr");
		on("android/kind-pay-detail-option!update").update("kindPayDetailOption", "kindPayDetailOptionStr");
		on("android/kind-pay-detail-option!sort").sort("kindPayDetailOption");
		on("android/kind-pay-detail-option!remove").remove("kindPayDetailOption", "idsStr");

		on("android/fee-plan!list").list("feePlans", "feePlan");
		on("android/fee-plan!listArea").list("areaFeePlans", "areaFeePlan").of("id", "feePlanId").join("areaId", "area", "name>areaName")
				.decorate((c, r) -> r.put("areaName", Action.same(r.get("areaId"), "-1") ? "外卖" : r.get("areaName")));
		for (String op : new String[] {"save", "update"}) {
			// the plan's service-fee and min-spend flags follow from its calBase and minConsumeKind (0 = off)
			write("android/fee-plan!", op, "feePlan", "feePlanStr").links("idsStr", "areaFeePlan", "feePlanId", "areaId").base("areaFeePlanStr")
					.run(c -> {
						c.record.put("isServiceFee", Action.same(c.record.get("calBase"), 0) || c.record.get("calBase") == null ? 0 : 1);
						c.record.put("isLowFee", Action.same(c.record.get("minConsumeKind"), 0) || c.record.get("minConsumeKind") == null ? 0 : 1);
					});
		}
		on("android/fee-plan!remove").remove("feePlan", "idsStr").cascade("areaFeePlan", "feePlanId");

		on("android/shop-template!listAll").list("shopTemplates", "shopTemplate");
		on("android/shop-template!listTemplate").list("printTemplates", "printTemplate").by("templateType").by("lineWidth");
		on("android/shop-template!update").update("shopTemplate", "shopTemplateStr");

		on("android/open-time-plan!find").one("openTimePlan", "openTimePlan");
		on("android/open-time-plan!save").saveOne("openTimePlan", "openTimePlanStr");
		on("android/time-arrange!list").list("timeArrangeVOs", "timeArrange");
		on("android/time-arrange!save").save("timeArrange", "timeArrangeVOStr");
		on("android/time-arrange!update").update("timeArrange", "timeArrangeVOStr");
		on("android/time-arrange!remove").remove("timeArrange", "idsStr");

		on("android/sms-link-man!list").list("linkMans", "linkMan");
		on("android/sms-link-man!save").save("linkMan", "linkManStr");
		on("android/sms-link-man!update").update("linkMan", "linkManStr");
		on("android/sms-link-man!batchRemove").remove("linkMan", "idsStr");

		// e-menu style: one style per dish kind, chosen from the options
		on("android/kind-menu-style!list").list("kindMenuStyleVos", "kindMenu").where((c, r) -> !Action.same(r.get("isInclude"), 1))
				.decorate((c, r) -> {
					Map<String, Object> style = new LinkedHashMap<String, Object>();
					for (Map<String, Object> record : c.server.store("kindMenuStyle")) {
						if (Action.same(record.get("kindMenuId"), r.get("id"))) {
							style = record;
						}
					}
					Map<String, Object> option = c.server.find("kindMenuStyleOption", style.get("styleId"));
					Object kindMenuId = r.get("id");
					Object kindMenuName = r.get("name");
					r.clear();
					r.put("kindMenuId", kindMenuId);
					r.put("kindMenuName", kindMenuName);
					r.put("styleId", style.get("styleId"));
					r.put("styleName", option == null ? null : option.get("name"));
					r.put("pdaStyleId", style.get("styleId"));
					r.put("usage", style.get("usage"));
				})
				.list("kindMenuStyleOptionsPdaLess", "kindMenuStyleOption");
		on("android/kind-menu-style!update").run(c -> {
			Map<String, Object> vo = c.object("kindMenuStyleVOStr");
			c.server.store("kindMenuStyle").removeIf(r -> Action.same(r.get("kindMenuId"), vo.get("kindMenuId")));
			Map<String, Object> style = Action.pick(vo, "kindMenuId", "kindMenuName", "styleId", "usage");
			style.put("id", RestServer.newId());
			c.server.store("kindMenuStyle").add(style);
		});

		// data clear: no business records are kept here, so only the range asked for is recorded
		on("android/data-clear!clear").run(c -> {
			if (c.param("startDate") == null || c.param("endDate") == null || c.param("startDate").compareTo(c.param("endDate")) > 0) {
				throw new Call.Fail("日期不对");
			}
			Map<String, Object> clear = new LinkedHashMap<String, Object>();
			clear.put("id", RestServer.newId());
			clear.put("startDate", c.param("startDate"));
			clear.put("endDate", c.param("endDate"));
			c.server.store("dataClear").add(clear);
		});
		on("android/cancel-shop-bind!cancel").run(c -> c.server.first("shop").put("cashBound", 0));
		on("android/cancel-shop-bind!cancelQueueBind").run(c -> c.server.first("shop").put("queueBound", 0));

		on("seattype/seat-type!querySeatTypes").list("seatTypes", "seatType").where((c, r) -> !Action.same(r.get("isValid"), 0));
		// the types sent are the shop's queue seat types; those not sent are no longer valid
		on("seattype/seat-type!seatTypeBusiness").run(c -> {
			Object types = c.json("seatTypeStr");
			for (Map<String, Object> record : c.server.store("seatType")) {
				record.put("isValid", 0);
			}
			for (Object item : types instanceof List ? (List<?>) types : new ArrayList<Object>()) {
				@SuppressWarnings("unchecked")
				Map<String, Object> type = (Map<String, Object>) item;
				Map<String, Object> old = c.server.find("seatType", type.get("id"));
				for (Map<String, Object> record : c.server.store("seatType")) {
					if (old == null && Action.same(record.get("seatType"), type.get("seatType"))) {
						old = record;
					}
				}
				if (old == null) {
					old = new LinkedHashMap<String, Object>();
					c.server.store("seatType").add(old);
				}
				type.remove("id");
				old.putAll(type);
				if (old.get("isValid") == null) {
					old.put("isValid", 1);
				}
				if (old.get("id") == null) {
					old.put("id", RestServer.newId());
				}
			}
		});
	}

	/** Writes idsStr ["configId|value", ...] into the config items. */
	private static void configs(Call c) {
		for (String item : c.ids("idsStr")) {
			String[] parts = item.split("\\|", 2);
			Map<String, Object> config = c.server.find("config", parts[0]);
			if (config == null) {
				throw new Call.Fail("参数不存在: " + parts[0]);
			}
			config.put("val", parts.length > 1 ? parts[1] : null);
		}
	}

	/** The shop's tags from its details' tags ["CODE-dicSysItemId-name", ...]; one naming no dictionary item is no tag. */
	private static void shopTags(Call c) {
		Object tags = c.record.get("tags");
		if (!(tags instanceof List)) {
			return;
		}
		c.server.store("shopTag").clear();
		for (Object tag : (List<?>) tags) {
			String[] parts = String.valueOf(tag).split("-", 3);
			if (parts.length < 3 || c.server.find("dicSysItem", parts[1]) == null) {
				continue;
			}
			Map<String, Object> shopTag = new LinkedHashMap<String, Object>();
			shopTag.put("id", RestServer.newId());
			shopTag.put("code", parts[0]);
			shopTag.put("dicSysItemId", parts[1]);
			shopTag.put("name", parts[2]);
			c.server.store("shopTag").add(shopTag);
		}
	}

	// ---- SuitMenuServiceImpl --------------------------------------------------------------------

	private void suitMenu() {
		on("android/menu!saveSuitMenu").save("menu", "menuStr").setJson("suitMenuProp", "suitPropStr")
				.links("suitMenuDetailStr", "suitMenuDetail", "suitMenuId");
		on("android/menu!updateSuitMenu").update("menu", "menuStr").setJson("suitMenuProp", "suitPropStr");
		on("android/suit-menu-detail!listDetail").list("suitMenuDetails", "suitMenuDetail").of("suitMenuId", "suitMenuId");
		on("android/suit-menu-detail!saveSuitMenuDetail").save("suitMenuDetail", "suitMenuDetailStr");
		on("android/suit-menu-detail!updateSuitMenuDetail").update("suitMenuDetail", "suitMenuDetailStr");
		on("android/suit-menu-detail!removeSuitMenuDetail").remove("suitMenuDetail", "id").cascade("suitMenuChange", "suitMenuDetailId");
		on("android/suit-menu-detail!sort").sort("suitMenuDetail");
		on("android/suit-menu-change!listSuitMenuDetail")
				.list("suitMenuChangesNew", "suitMenuChange").of("suitMenuDetailId", "suitMenuDetailId")
				.join("menuId", "menu", "name>menuName").join("specDetailId", "specDetail", "name>specDetailName")
				.list("suitMenuChanges", "suitMenuChange").of("suitMenuDetailId", "suitMenuDetailId")
				.join("menuId", "menu", "name>menuName").join("specDetailId", "specDetail", "name>specDetailName");
		on("android/suit-menu-change!saveSuitMenuChange").save("suitMenuChange", "suitMenuChangeStr").set("suitMenuId", "suitMenuId");
		on("android/suit-menu-change!remove").remove("suitMenuChange", "id");
		on("android/suit-menu-change!sort").sort("suitMenuChange");
	}

	// ---- TransServiceImpl -----------------------------------------------------------------------

	private void trans() {
		on("android/pantry!list").list("pantrys", "pantry");
		// the kinds and dishes a pantry prints: MenuProducePlan type 1 kind, 2 dish
		on("android/pantry!listDetail")
				.list("menus", "pantryKind").of("id", "pantryId").join("menuOrKindId", "kindMenu", "name>menuName")
				.list("menus", "pantryMenu").of("id", "pantryId").join("menuOrKindId", "menu", "name>menuName")
				.list("pantryPlanAreas", "pantryArea").of("id", "pantryPlanId").join("areaId", "area", "name>areaName");
		on("android/pantry!listEndKind").list("kindMenus", "kindMenu").flag("isInclude", "isInclude")
				.where((c, r) -> Action.children(c.server, "kindMenu", "parentId", r.get("id")).isEmpty());
		for (String op : new String[] {"save", "update"}) {
			write("android/pantry!", op, "pantry", "pantryStr")
					.links("kindIdsStr", "pantryKind", "pantryId", "menuOrKindId").with("type", 1)
					.links("menuIdsStr", "pantryMenu", "pantryId", "menuOrKindId").with("type", 2)
					.links("areaIdsStr", "pantryArea", "pantryPlanId", "areaId");
		}
		on("android/pantry!remove").remove("pantry", "idsStr").cascade("pantryKind", "pantryId").cascade("pantryMenu", "pantryId")
				.cascade("pantryArea", "pantryPlanId");
		on("android/backup-printer!list").list("backupPrinters", "backupPrinter");
		on("android/backup-printer!save").save("backupPrinter", "backupPrinterStr");
		on("android/backup-printer!update").update("backupPrinter", "backupPrinterStr");
		on("android/backup-printer!batchRemove").remove("backupPrinter", "idsStr");
	}
}
