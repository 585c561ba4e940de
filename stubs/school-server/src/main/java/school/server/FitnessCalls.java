package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The parent's fitness calls (the school venues open to the public), over these seed arrays:
 * <ul>
 * <li>fitnessVenues: {id, schoolId, title, address, content, logo, openType (0 Sat+Sun, 1 Sat, 2 Sun,
 * 3 closed), startTime, endTime (HH:mm), maxnumber, slots [{startTime, endTime, state (1 open)}],
 * fitnessTypes [{id, name}]}, a school's venue, its bookable time slots and its items;</li>
 * <li>fitnessPersons: {id, uid, type (1 the user's own profile, 2 a person they bring), parentId
 * (the profile's id), name, identityCard, mobile, workUnit, content, isHealth, isContact,
 * isPatient};</li>
 * <li>fitnessAppointments: {id, uid, personId, schoolId, startTime, endTime (yyyy-MM-dd HH:mm),
 * persons [names], state (1 booked, 2 entered), steps}; a seed row may give daysAgo and from/to
 * (HH:mm) instead of the times, so the seed always has a booking today;</li>
 * <li>fitnessSignUps (kept, not seeded): {id, fitnessId, typeId, uid, number, date (s), time (0 all
 * day, 1 morning, 2 afternoon)}.</li>
 * </ul>
 */
final class FitnessCalls {

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private FitnessCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getSchools", a -> schools());
        endpoints.put("/SchoolApiClient/getFitnessStates", a -> slots(lng(a, "schoolId")));
        endpoints.put("/SchoolApiClient/fetchSelectFitnessPerson", a -> selectPerson(lng(a, "uid")));
        endpoints.put("/SchoolApiClient/getFitnessPersionList", a -> companions(lng(a, "uid")));
        endpoints.put("/SchoolApiClient/addFitnessPersion", a -> addPerson(a.getAsJsonObject("person")));
        endpoints.put("/SchoolApiClient/addFitnessPerson", a -> addPerson(a.getAsJsonObject("person")));
        endpoints.put("/SchoolApiClient/makeAppointment", a -> makeAppointment(a.getAsJsonObject("appointment")));
        endpoints.put("/SchoolApiClient/fetchFitnessState", a -> state(lng(a, "uid"), lng(a, "schoolId")));
        endpoints.put("/SchoolApiClient/reportStepCount", a -> {
            reportSteps(lng(a, "enterId"), integer(a, "steps"));
            return null;
        });
        endpoints.put("/SchoolApiClient/fetchFitnessRank", a -> rank(lng(a, "uid")));
        endpoints.put("/SchoolApiClient/getFitnessSignUpRecords", a -> records(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getFitnessSchools", a -> fitnessSchools());
        endpoints.put("/SchoolApiClient/getFitnessTypesOfSchool", a -> venuesOf(lng(a, "schoolId")));
        endpoints.put("/SchoolApiClient/signUpFitness", a -> {
            signUp(lng(a, "fitnessId"), lng(a, "uid"), integer(a, "number"), lng(a, "date"), integer(a, "time"),
                    lng(a, "typeId"));
            return null;
        });
    }

    static JsonArray schools() {
        Store store = SchoolServer.store();
        synchronized (store) {
            return store.table("schools").deepCopy();
        }
    }

    /** The open time slots of a school's venue, each with the school's name. */
    static JsonArray slots(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject school = Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject venue = venueOfSchool(store, schoolId);
            JsonArray out = new JsonArray();
            for (JsonElement e : venue.getAsJsonArray("slots")) {
                JsonObject slot = e.getAsJsonObject().deepCopy();
                slot.addProperty("schoolName", school.get("name").getAsString());
                slot.addProperty("typeName", venue.get("title").getAsString());
                out.add(slot);
            }
            return out;
        }
    }

    /** The user's own profile (type 1) or, without one, type 0. */
    static JsonObject selectPerson(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject profile = profile(store, uid);
            JsonObject result = new JsonObject();
            result.addProperty("type", profile == null ? 0 : 1);
            result.add("fitnessPersonDTO", profile == null ? null : profile.deepCopy());
            return result;
        }
    }

    /** The persons the user has added to bring along. */
    static JsonArray companions(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("fitnessPersons")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("uid").getAsLong() == uid && p.get("type").getAsInt() == 2) {
                    JsonObject view = new JsonObject();
                    view.add("name", p.get("name"));
                    view.add("identityCard", p.get("identityCard"));
                    out.add(view);
                }
            }
            return out;
        }
    }

    /**
     * Stores a person: type 1 is the user's own profile (a second one replaces the first), type 2 a
     * person brought along, under the user's profile. Name, ID number and phone are required.
     */
    static JsonObject addPerson(JsonObject person) {
        if (person == null) {
            throw new ApiException("缺少参数: person");
        }
        for (String field : new String[]{"name", "identityCard", "mobile"}) {
            if (!person.has(field) || person.get(field).isJsonNull() || person.get(field).getAsString().trim().isEmpty()) {
                throw new ApiException("请填写完整信息");
            }
        }
        long uid = lng(person, "uid");
        int type = integer(person, "type");
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonArray persons = store.table("fitnessPersons");
            JsonObject stored = person.deepCopy();
            stored.remove("isSelect");
            stored.remove("fitnessPersons");
            if (type == 1) {
                JsonObject old = profile(store, uid);
                long id = old != null ? old.get("id").getAsLong() : Store.nextId(persons, "id", 9100);
                if (old != null) {
                    persons.remove(old);
                }
                stored.addProperty("id", id);
            } else if (type == 2) {
                JsonObject owner = profile(store, uid);
                Long parentId = optionalLong(person, "parentId");
                if (owner == null || parentId == null || owner.get("id").getAsLong() != parentId) {
                    throw new ApiException("请先完善本人信息");
                }
                for (JsonElement e : persons) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("uid").getAsLong() == uid && p.get("identityCard").getAsString()
                            .equals(stored.get("identityCard").getAsString())) {
                        throw new ApiException("该证件号码已添加");
                    }
                }
                stored.addProperty("id", Store.nextId(persons, "id", 9100));
            } else {
                throw new ApiException("人员类型错误");
            }
            persons.add(stored);
            return stored.deepCopy();
        }
    }

    /** Books the profile's owner and the chosen persons into one of a school's open slots. */
    static JsonObject makeAppointment(JsonObject appointment) {
        if (appointment == null) {
            throw new ApiException("缺少参数: appointment");
        }
        long personId = lng(appointment, "id");
        long schoolId = lng(appointment, "schoolId");
        String start = str(appointment, "startTime");
        String end = str(appointment, "endTime");
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject person = Store.byId(store.table("fitnessPersons"), "id", personId, "预约人不存在");
            long uid = person.get("uid").getAsLong();
            JsonObject venue = venueOfSchool(store, schoolId);
            String[] startParts = start.split(" ");
            String[] endParts = end.split(" ");
            if (startParts.length != 2 || endParts.length != 2 || !isOpenSlot(venue, startParts[1], endParts[1])) {
                throw new ApiException("该时间段不可预约");
            }
            LocalDate day = LocalDate.parse(startParts[0]);
            if (day.isBefore(LocalDate.now(ZONE))) {
                throw new ApiException("不能预约今天以前的日期");
            }
            JsonArray names = new JsonArray();
            names.add(person.get("name").getAsString());
            JsonArray persons = appointment.getAsJsonArray("fitnessPersons");
            if (persons != null) {
                for (JsonElement e : persons) {
                    names.add(e.getAsJsonObject().get("name").getAsString());
                }
            }
            JsonArray appointments = store.table("fitnessAppointments");
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(appointments, "id", 9300));
            row.addProperty("uid", uid);
            row.addProperty("personId", personId);
            row.addProperty("schoolId", schoolId);
            row.addProperty("startTime", start);
            row.addProperty("endTime", end);
            row.add("persons", names);
            row.addProperty("state", 1);
            row.addProperty("steps", 0);
            appointments.add(row);
            return row.deepCopy();
        }
    }

    /**
     * The user's entry at a school today: state 1 (and the booking now counts as entered) when
     * they have a booking there today, else 0.
     */
    static JsonObject state(long uid, long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject school = Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject result = new JsonObject();
            result.addProperty("schoolName", school.get("name").getAsString());
            result.addProperty("state", 0);
            JsonObject booking = bookingToday(store, uid, schoolId);
            if (booking != null) {
                booking.addProperty("state", 2);
                JsonObject venue = venueOfSchool(store, schoolId);
                result.addProperty("state", 1);
                result.addProperty("enterId", booking.get("id").getAsLong());
                result.addProperty("enterNum", booking.getAsJsonArray("persons").size());
                result.addProperty("startTime", booking.get("startTime").getAsString().split(" ")[1]);
                result.addProperty("endTime", booking.get("endTime").getAsString().split(" ")[1]);
                result.addProperty("typeName", venue.get("title").getAsString());
            }
            return result;
        }
    }

    /** Keeps the highest step count reported for an entry. */
    static void reportSteps(long enterId, int steps) {
        if (steps < 0) {
            throw new ApiException("步数错误");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject booking = Store.byId(store.table("fitnessAppointments"), "id", enterId, "入场记录不存在");
            if (steps > booking.get("steps").getAsInt()) {
                booking.addProperty("steps", steps);
            }
        }
    }

    /** Today's step ranking of the users with a booking, most steps first, and the user's own place. */
    static JsonObject rank(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> today = new ArrayList<>();
            for (JsonElement e : store.table("fitnessAppointments")) {
                JsonObject b = bookingView(e.getAsJsonObject());
                if (LocalDate.parse(b.get("startTime").getAsString().split(" ")[0]).equals(LocalDate.now(ZONE))) {
                    today.add(b);
                }
            }
            today.sort(Comparator.comparingInt((JsonObject b) -> b.get("steps").getAsInt()).reversed());
            JsonArray stepRank = new JsonArray();
            JsonObject mine = new JsonObject();
            mine.addProperty("rankNo", 0);
            mine.addProperty("realName", user.get("realName").getAsString());
            mine.addProperty("steps", 0);
            int no = 0;
            for (JsonObject b : today) {
                no++;
                JsonObject owner = Store.byId(store.table("users"), "uid", b.get("uid").getAsLong(), "用户不存在");
                JsonObject r = new JsonObject();
                r.addProperty("rankNo", no);
                r.addProperty("realName", owner.get("realName").getAsString());
                r.addProperty("steps", b.get("steps").getAsInt());
                stepRank.add(r);
                if (b.get("uid").getAsLong() == uid && mine.get("rankNo").getAsInt() == 0) {
                    mine = r.deepCopy();
                }
            }
            JsonObject result = new JsonObject();
            result.add("stepRank", stepRank);
            result.add("userRak", mine);
            return result;
        }
    }

    /** The user's bookings, latest first. */
    static JsonArray records(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("fitnessAppointments")) {
                JsonObject b = bookingView(e.getAsJsonObject());
                if (b.get("uid").getAsLong() == uid) {
                    JsonObject school = Store.byId(store.table("schools"), "id", b.get("schoolId").getAsLong(), "学校不存在");
                    JsonObject r = new JsonObject();
                    r.add("startTime", b.get("startTime"));
                    r.add("endTime", b.get("endTime"));
                    r.addProperty("schoolName", school.get("name").getAsString());
                    r.add("state", b.get("state"));
                    rows.add(r);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("startTime").getAsString()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** The schools that have a venue. */
    static JsonArray fitnessSchools() {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("fitnessVenues")) {
                long schoolId = e.getAsJsonObject().get("schoolId").getAsLong();
                JsonObject school = Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
                JsonObject s = new JsonObject();
                s.addProperty("id", schoolId);
                s.add("name", school.get("name"));
                out.add(s);
            }
            return out;
        }
    }

    /** A school's venues with their items and their sign-up count over all days. */
    static JsonArray venuesOf(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonArray out = new JsonArray();
            for (JsonObject venue : Store.where(store.table("fitnessVenues"), "schoolId", schoolId)) {
                venue.remove("slots");
                venue.addProperty("actualNumber", signedUp(store, venue.get("id").getAsLong(), null));
                out.add(venue);
            }
            return out;
        }
    }

    /** Signs the user up for one of a venue's items on a day, up to the venue's limit per day. */
    static void signUp(long fitnessId, long uid, int number, long date, int time, long typeId) {
        if (number < 1 || number > 4) {
            throw new ApiException("参加人数错误");
        }
        if (time < 0 || time > 2) {
            throw new ApiException("时间错误");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject venue = Store.byId(store.table("fitnessVenues"), "id", fitnessId, "场馆不存在");
            boolean hasType = false;
            for (JsonElement e : venue.getAsJsonArray("fitnessTypes")) {
                hasType |= e.getAsJsonObject().get("id").getAsLong() == typeId;
            }
            if (!hasType) {
                throw new ApiException("项目不存在");
            }
            LocalDate day = Instant.ofEpochSecond(date).atZone(ZONE).toLocalDate();
            if (day.isBefore(LocalDate.now(ZONE))) {
                throw new ApiException("不能报名今天以前的日期");
            }
            if (signedUp(store, fitnessId, day) + number > venue.get("maxnumber").getAsInt()) {
                throw new ApiException("报名人数已满");
            }
            JsonArray signUps = store.table("fitnessSignUps");
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(signUps, "id", 1));
            row.addProperty("fitnessId", fitnessId);
            row.addProperty("typeId", typeId);
            row.addProperty("uid", uid);
            row.addProperty("number", number);
            row.addProperty("date", date);
            row.addProperty("time", time);
            signUps.add(row);
        }
    }

    // ---- helpers ----

    private static JsonObject venueOfSchool(Store store, long schoolId) {
        for (JsonElement e : store.table("fitnessVenues")) {
            if (e.getAsJsonObject().get("schoolId").getAsLong() == schoolId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException("该学校暂未开放");
    }

    private static boolean isOpenSlot(JsonObject venue, String start, String end) {
        for (JsonElement e : venue.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (slot.get("state").getAsInt() == 1 && slot.get("startTime").getAsString().equals(start)
                    && slot.get("endTime").getAsString().equals(end)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject profile(Store store, long uid) {
        for (JsonElement e : store.table("fitnessPersons")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("uid").getAsLong() == uid && p.get("type").getAsInt() == 1) {
                return p;
            }
        }
        return null;
    }

    /** The stored booking (not a copy) the user has at the school today, if any. */
    private static JsonObject bookingToday(Store store, long uid, long schoolId) {
        for (JsonElement e : store.table("fitnessAppointments")) {
            JsonObject b = e.getAsJsonObject();
            resolveDay(b);
            if (b.get("uid").getAsLong() == uid && b.get("schoolId").getAsLong() == schoolId
                    && LocalDate.parse(b.get("startTime").getAsString().split(" ")[0]).equals(LocalDate.now(ZONE))) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject bookingView(JsonObject booking) {
        resolveDay(booking);
        return booking.deepCopy();
    }

    /** A seed row's daysAgo and from/to become its times, once. */
    private static void resolveDay(JsonObject booking) {
        if (booking.has("daysAgo")) {
            String day = LocalDate.now(ZONE).minusDays(booking.get("daysAgo").getAsLong()).toString();
            booking.addProperty("startTime", day + " " + booking.get("from").getAsString());
            booking.addProperty("endTime", day + " " + booking.get("to").getAsString());
            booking.remove("daysAgo");
            booking.remove("from");
            booking.remove("to");
        }
    }

    /** People signed up for a venue, on a day (null = any day). */
    private static int signedUp(Store store, long fitnessId, LocalDate day) {
        int count = 0;
        for (JsonElement e : store.table("fitnessSignUps")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("fitnessId").getAsLong() == fitnessId && (day == null
                    || Instant.ofEpochSecond(s.get("date").getAsLong()).atZone(ZONE).toLocalDate().equals(day))) {
                count += s.get("number").getAsInt();
            }
        }
        return count;
    }
}
