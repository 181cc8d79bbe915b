// Part of the replacement for the restaurant back end, used by runs and tests:
// one row of the action table and the generic operations it is built from (list, save, update, remove, sort, ...).
package com.elnolin.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Built as a chain: list(...) starts a reply key and the calls after it (by, of, flag, keyword,
 * join, count, has, nest) shape that key; save/update start a record and set, setJson, links
 * and reply act on it.
 */
class Action {

	interface Step {
		void run(Call c);
	}

	/** Getter-only values the app's objects carry; they are not stored. */
	private static final List<String> DERIVED = Arrays.asList("itemId", "itemName", "orginName", "itemValue", "checkVal");
	/** Kept on the server's own records only: passwords, a user's permission codes and extra action values. */
	private static final List<String> HIDDEN = Arrays.asList("password", "pwd", "permissions", "extraValues");

	boolean open;
	private final List<Step> steps = new ArrayList<Step>();
	private Part part;
	private Link link;

	void run(Call c) {
		for (Step step : steps) {
			step.run(c);
		}
	}

	/** Answered without a session (login, the area lists). */
	Action open() {
		open = true;
		return this;
	}

	Action run(Step step) {
		steps.add(step);
		return this;
	}

	// ---- lists -------------------------------------------------------------------------------

	/** Replies key with the records of kind, in sort order; a second list under the same key adds to it. */
	Action list(String key, String kind) {
		part = new Part(key, kind, false);
		final Part p = part;
		return run(c -> p.reply(c));
	}

	/** Replies key with the first record of kind. */
	Action one(String key, String kind) {
		part = new Part(key, kind, true);
		final Part p = part;
		return run(c -> p.reply(c));
	}

	/** Keeps the records whose field of the same name equals the form field, when it is sent. */
	Action by(String param) {
		return where((c, r) -> c.param(param) == null || same(r.get(param), c.param(param)));
	}

	/** Keeps the records whose field equals the form field; none when it is not sent. */
	Action of(String param, String field) {
		return where((c, r) -> c.param(param) != null && same(r.get(field), c.param(param)));
	}

	/** A 0/1 flag filter: "-1" (or none) keeps all, "0" also keeps records without the field. */
	Action flag(String param, String field) {
		return where((c, r) -> {
			String value = c.param(param);
			if (value == null || value.equals("-1") || value.equals("null")) {
				return true;
			}
			return same(r.get(field), value) || value.equals("0") && r.get(field) == null;
		});
	}

	/**
	 * Keeps the records where one of the fields, or the pinyin initials of its Chinese, contains
	 * the form field, ignoring case.
	 */
	Action keyword(String param, String... fields) {
		return where((c, r) -> {
			String word = c.param(param);
			if (word == null) {
				return true;
			}
			for (String field : fields) {
				String text = r.get(field) == null ? "" : String.valueOf(r.get(field)).toUpperCase();
				if (text.contains(word.toUpperCase()) || initials(text).contains(word.toUpperCase())) {
					return true;
				}
			}
			return false;
		});
	}

	private static String initials(String text) {
		StringBuilder initials = new StringBuilder();
		for (char ch : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
			initials.append(pinyin == null || pinyin.length == 0 ? ch : Character.toUpperCase(pinyin[0].charAt(0)));
		}
		return initials.toString();
	}

	Action where(BiPredicate<Call, Map<String, Object>> filter) {
		part.filters.add(filter);
		return this;
	}

	/**
	 * Copies values from the record of kind whose id is in field: "name" copies name,
	 * "name>kindMenuName" copies name as kindMenuName (a value the record lacks is not copied).
	 */
	Action join(String field, String kind, String... copies) {
		part.decorations.add((c, r) -> {
			Map<String, Object> source = c.server.find(kind, r.get(field));
			if (source != null) {
				for (String copy : copies) {
					String[] names = copy.split(">");
					if (source.get(names[0]) != null) {
						r.put(names[names.length - 1], source.get(names[0]));
					}
				}
			}
		});
		return this;
	}

	/** Sets field to the number of records of kind whose parentField is this record's id. */
	Action count(String field, String kind, String parentField) {
		part.decorations.add((c, r) -> r.put(field, children(c.server, kind, parentField, r.get("id")).size()));
		return this;
	}

	/** Sets field to whether any record of kind has this record's id in parentField. */
	Action has(String field, String kind, String parentField) {
		part.decorations.add((c, r) -> r.put(field, !children(c.server, kind, parentField, r.get("id")).isEmpty()));
		return this;
	}

	/** Sets field to the records of kind whose parentField is this record's id. */
	Action nest(String field, String kind, String parentField) {
		part.decorations.add((c, r) -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> child : children(c.server, kind, parentField, r.get("id"))) {
				list.add(shown(child));
			}
			r.put(field, list);
		});
		return this;
	}

	Action decorate(Decoration decoration) {
		part.decorations.add(decoration);
		return this;
	}

	/** Replies key with one field of the first record of kind. */
	Action value(String key, String kind, String field) {
		return run(c -> c.reply.put(key, c.server.first(kind).get(field)));
	}

	// ---- writes ------------------------------------------------------------------------------

	/** Stores the object in the form field as a new record of kind, with a new id. */
	Action save(String kind, String param) {
		return run(c -> {
			Map<String, Object> incoming = clean(c, c.object(param));
			Map<String, Object> record = new LinkedHashMap<String, Object>();
			record.put("id", incoming.get("id") == null || "".equals(incoming.get("id")) ? RestServer.newId() : incoming.get("id"));
			incoming.remove("id");
			record.putAll(incoming);
			c.server.store(kind).add(record);
			c.record = record;
		});
	}

	/** Writes the object in the form field over the stored record with its id. */
	Action update(String kind, String param) {
		return run(c -> {
			Map<String, Object> incoming = clean(c, c.object(param));
			Map<String, Object> record = c.server.find(kind, incoming.get("id"));
			if (record == null) {
				throw new Call.Fail("记录不存在或已删除");
			}
			record.putAll(incoming);
			c.record = record;
		});
	}

	/** Writes the object over the first record of kind, leaving out keys that start with a skipped prefix. */
	Action saveOne(String kind, String param, String... skipped) {
		return run(c -> {
			Map<String, Object> record = c.server.first(kind);
			for (Map.Entry<String, Object> entry : clean(c, c.object(param)).entrySet()) {
				boolean skip = entry.getKey().equals("id") && record.get("id") != null;
				for (String prefix : skipped) {
					skip |= entry.getKey().startsWith(prefix);
				}
				if (!skip) {
					record.put(entry.getKey(), entry.getValue());
				}
			}
			if (record.get("id") == null) {
				record.put("id", RestServer.newId());
			}
			c.record = record;
		});
	}

	/** Sets a field of the written record from a form field. */
	Action set(String field, String param) {
		return run(c -> c.record.put(field, c.param(param)));
	}

	/** Sets a field of the written record from a form field holding JSON. */
	Action setJson(String field, String param) {
		return run(c -> c.record.put(field, c.json(param)));
	}

	/** Replies key with the written record. */
	Action reply(String key) {
		return run(c -> c.reply.put(key, shown(c.record)));
	}

	/**
	 * Replaces the children of the written record: the form field holds a JSON array of objects,
	 * or of strings "a|b|c" whose parts go to fields; each child gets the record's id in parentField.
	 * Not sent: the children stay; the text null: none.
	 */
	Action links(String param, String kind, String parentField, String... fields) {
		link = new Link(param, kind, parentField, fields);
		final Link l = link;
		return run(c -> l.write(c));
	}

	/** Gives each child of the last links this fixed value. */
	Action with(String field, Object value) {
		link.fixed.put(field, value);
		return this;
	}

	/** Gives each child of the last links the values of the object in this form field. */
	Action base(String param) {
		link.base = param;
		return this;
	}

	/** Deletes the records of kind whose ids the form field names, and their children given by cascade. */
	Action remove(String kind, String param) {
		return run(c -> {
			List<String> ids = c.ids(param);
			c.server.store(kind).removeIf(r -> ids.contains(String.valueOf(r.get("id"))));
			c.record = new LinkedHashMap<String, Object>();
			c.record.put("ids", ids);
		});
	}

	@SuppressWarnings("unchecked")
	Action cascade(String kind, String field) {
		return run(c -> {
			List<String> ids = (List<String>) c.record.get("ids");
			c.server.store(kind).removeIf(r -> ids.contains(String.valueOf(r.get(field))));
		});
	}

	/** Stores the order of idsStr as sortCode 1, 2, ... */
	Action sort(String kind) {
		return run(c -> {
			int code = 1;
			for (String id : c.ids("idsStr")) {
				Map<String, Object> record = c.server.find(kind, id);
				if (record != null) {
					record.put("sortCode", code++);
				}
			}
		});
	}

	/** Sets field to the value of a form field on each record the ids field names. */
	Action mark(String kind, String idsParam, String field, String valueParam) {
		return run(c -> {
			for (String id : c.ids(idsParam)) {
				Map<String, Object> record = c.server.find(kind, id);
				if (record != null) {
					record.put(field, c.param(valueParam));
				}
			}
		});
	}

	// ---- helpers -----------------------------------------------------------------------------

	interface Decoration {
		void apply(Call c, Map<String, Object> row);
	}

	private static Map<String, Object> clean(Call c, Map<String, Object> record) {
		record.keySet().removeAll(DERIVED);
		if (record.get("filePath") != null) {
			record.put("filePath", c.server.fileUrl(record.get("filePath")));
		}
		return record;
	}

	static boolean same(Object value, Object other) {
		return value != null && other != null && String.valueOf(value).equals(String.valueOf(other));
	}

	/** A copy without the hidden fields. */
	static Map<String, Object> shown(Map<String, Object> record) {
		if (record == null) {
			return null;
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(record);
		copy.keySet().removeAll(HIDDEN);
		return copy;
	}

	static Map<String, Object> pick(Map<String, Object> record, String... fields) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (String field : fields) {
			copy.put(field, record.get(field));
		}
		return copy;
	}

	static List<Map<String, Object>> children(RestServer server, String kind, String parentField, Object id) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : sorted(server.store(kind))) {
			if (same(record.get(parentField), id)) {
				list.add(record);
			}
		}
		return list;
	}

	/** Records by sortCode; those without one keep their order after the others. */
	static List<Map<String, Object>> sorted(List<Map<String, Object>> records) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(records);
		Collections.sort(list, (a, b) -> Double.compare(sortCode(a), sortCode(b)));
		return list;
	}

	private static double sortCode(Map<String, Object> record) {
		try {
			return Double.parseDouble(String.valueOf(record.get("sortCode")));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	private static class Part {
		final String key;
		final String kind;
		final boolean single;
		final List<BiPredicate<Call, Map<String, Object>>> filters = new ArrayList<BiPredicate<Call, Map<String, Object>>>();
		final List<Decoration> decorations = new ArrayList<Decoration>();

		Part(String key, String kind, boolean single) {
			this.key = key;
			this.kind = kind;
			this.single = single;
		}

		@SuppressWarnings("unchecked")
		void reply(Call c) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> record : sorted(c.server.store(kind))) {
				boolean keep = true;
				for (BiPredicate<Call, Map<String, Object>> filter : filters) {
					keep &= filter.test(c, record);
				}
				if (keep) {
					Map<String, Object> row = shown(record);
					for (Decoration decoration : decorations) {
						decoration.apply(c, row);
					}
					rows.add(row);
				}
			}
			if (single) {
				c.reply.put(key, rows.isEmpty() ? null : rows.get(0));
			} else if (c.reply.get(key) instanceof List) {
				((List<Map<String, Object>>) c.reply.get(key)).addAll(rows);
			} else {
				c.reply.put(key, rows);
			}
		}
	}

	private static class Link {
		final String param;
		final String kind;
		final String parentField;
		final String[] fields;
		final Map<String, Object> fixed = new LinkedHashMap<String, Object>();
		String base;

		Link(String param, String kind, String parentField, String[] fields) {
			this.param = param;
			this.kind = kind;
			this.parentField = parentField;
			this.fields = fields;
		}

		@SuppressWarnings("unchecked")
		void write(Call c) {
			if (c.param(param) == null) {
				return;
			}
			Object parentId = c.record.get("id");
			Iterator<Map<String, Object>> old = c.server.store(kind).iterator();
			while (old.hasNext()) {
				if (same(old.next().get(parentField), parentId)) {
					old.remove();
				}
			}
			Object items = c.json(param);
			for (Object item : items instanceof List ? (List<Object>) items : new ArrayList<Object>()) {
				Map<String, Object> child = new LinkedHashMap<String, Object>();
				if (base != null) {
					child.putAll(c.object(base));
				}
				if (item instanceof Map) {
					child.putAll(clean(c, (Map<String, Object>) item));
				} else {
					String[] values = String.valueOf(item).split("\\|", -1);
					for (int i = 0; i < fields.length && i < values.length; i++) {
						child.put(fields[i], values[i]);
					}
				}
				child.putAll(fixed);
				child.put("id", RestServer.newId());
				child.put(parentField, parentId);
				c.server.store(kind).add(child);
			}
		}
	}
}
