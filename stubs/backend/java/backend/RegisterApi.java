// Stand-in for the app backend's company registration, prefix "register/"
// (AppConfig.getComRegUrl()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's applications with their status, and per application its base information, persons,
 * positions, materials, power of attorney, articles of association, the submitted document and stop
 * requests. Everything is keyed by the application's serialNum, which the app makes itself; an
 * application belongs to the user (or, in the enterprise app, the company) that saved its base
 * information. State lives in memory, starting from backend/register.json (applications already
 * under review, with the PDF the office made of them).
 * <p>
 * Status codes (the app's AppConstant.ComRegApplyStatus): "0" being written, "1" to accept, ...,
 * "10" to re-enter, "11" stop agreed, "12" stop requested. Submitting moves "0" to "1" (or "10"
 * back to the status it came from) and makes the PDF; stopping moves "0"/"1" to "11" and the
 * statuses under review to "12". The section flags tablea..tablef are "1" once their section holds
 * data, else "0".
 */
final class RegisterApi implements Api {
    private static final String PREFIX = "register/";
    private static final String DATA = "backend/register.json";
    /** Applications a user (or company) may start per calendar month. */
    private static final int MONTHLY_APPLICATIONS = 10;
    /** Answer state for a request the registration office refuses; the app shows its generic failure text. */
    private static final int REFUSED = 500;

    /** Keys of the base information (ComRegisterBaseInfo) kept as text; aceMethod is a number. */
    private static final String[] BASE_KEYS = {"address", "applyType", "capital", "comName", "comType", "communityId",
            "employees", "endDatetime", "fzr", "fzrDuty", "id", "licenseCopyNum", "permitFile", "phone", "postCode",
            "printScope", "scope", "serialNum", "setDsh", "setJsh", "socialCode", "userId", "userName", "county"};
    /** What addComRegisterApplication and updateComRegisterApplication save under their own key. */
    private static final String[] APPLY_PARAMS = {"userName", "comName", "socialCode", "address", "phone", "postCode",
            "applyType", "fzr", "fzrDuty", "comType", "scope", "licenseCopyNum", "communityId", "permitFile",
            "printScope", "ntime", "userId", "capital", "setDsh", "setJsh", "applyComId", "county", "employees"};
    /** Keys of the status record (ComRegisterStatusInfo) besides tablea..tablef and pdfUrl. */
    private static final String[] STATUS_KEYS = {"area", "attr", "bindId", "checker", "checkerName", "comName",
            "county", "createDate", "id", "preStatus", "receiver", "recevierName", "sendBackCont", "serialNum",
            "status", "subDate", "updateDate", "userId", "userName"};
    private static final String[] PERSON_KEYS = {"id", "serialNum", "name", "phone", "mobile", "email", "credType",
            "credNum", "credImage", "credAuthImage", "signature", "isCerted", "personType", "credAddress",
            "credAddressCode", "credValidDate", "sponsorDate", "sponsorWay", "sponsorNum", "sponsorPercent"};
    private static final String[] POSITION_KEYS = {"id", "serialNum", "name", "duty", "aboutPerson"};
    private static final String[] MATERIAL_KEYS = {"id", "serialNum", "mtype", "url", "aboutPerson"};
    private static final String[] DELEGATE_KEYS = {"id", "serialNum", "comName", "entrustPersonId",
            "entrustPersonName", "expireDate", "event"};

    private final Uploads uploads;
    private final Sms sms;
    /** Every application's data, by serialNum, in the order they were started. */
    private final Map<String, Dossier> dossiers = new LinkedHashMap<>();
    /** The ext record of each user ("user/{userId}") and company ("company/{applyComId}"). */
    private final Map<String, JsonObject> exts = new HashMap<>();
    private final List<JsonObject> stopRequests = new ArrayList<>();
    private int lastId;

    /**
     * One application's data. The application record itself is null until its base information is
     * saved; the sections may be filled before that, as the app allows.
     */
    private static final class Dossier {
        final String serialNum;
        JsonObject application;
        final List<JsonObject> persons = new ArrayList<>();
        final List<JsonObject> positions = new ArrayList<>();
        final List<JsonObject> materials = new ArrayList<>();
        final List<JsonObject> delegates = new ArrayList<>();
        JsonObject rule;
        /** Where the office's PDF of the submitted document is served, below the server URL. */
        String pdfPath;

        Dossier(String serialNum) {
            this.serialNum = serialNum;
        }
    }

    RegisterApi(Uploads uploads, Sms sms) {
        this.uploads = uploads;
        this.sms = sms;
        JsonObject data = Backend.data(DATA);
        JsonArray applications = data.getAsJsonArray("applications");
        if (applications != null) {
            for (JsonElement element : applications) {
                seed(element.getAsJsonObject());
            }
        }
    }

    private void seed(JsonObject seed) {
        JsonObject application = seed.getAsJsonObject("application");
        Dossier dossier = dossier(text(application, "serialNum"));
        dossier.application = record(application, STATUS_KEYS, BASE_KEYS, new String[]{"applyComId", "docUrl"});
        dossier.application.addProperty("aceMethod", application.has("aceMethod") ? application.get("aceMethod").getAsInt() : 0);
        seedList(seed, "persons", PERSON_KEYS, dossier.persons);
        seedList(seed, "positions", POSITION_KEYS, dossier.positions);
        seedList(seed, "materials", MATERIAL_KEYS, dossier.materials);
        seedList(seed, "delegates", DELEGATE_KEYS, dossier.delegates);
        if (seed.has("rule")) {
            dossier.rule = seed.getAsJsonObject("rule").deepCopy();
        }
        if (seed.has("subDate") || !text(dossier.application, "subDate").isEmpty()) {
            dossier.pdfPath = makePdf(dossier);
        }
        for (JsonObject record : allRecords(dossier)) {
            noteId(text(record, "id"));
        }
    }

    private void seedList(JsonObject seed, String name, String[] keys, List<JsonObject> into) {
        JsonArray list = seed.getAsJsonArray(name);
        if (list == null) {
            return;
        }
        for (JsonElement element : list) {
            into.add(record(element.getAsJsonObject(), keys));
        }
    }

    private List<JsonObject> allRecords(Dossier dossier) {
        List<JsonObject> all = new ArrayList<>();
        all.add(dossier.application);
        all.addAll(dossier.persons);
        all.addAll(dossier.positions);
        all.addAll(dossier.materials);
        all.addAll(dossier.delegates);
        if (dossier.rule != null) {
            all.add(dossier.rule);
        }
        return all;
    }

    private void noteId(String id) {
        try {
            lastId = Math.max(lastId, Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // Ids that are not numbers are kept as they are.
        }
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put(PREFIX + "getComRegisterApplicationstatusList", this::getApplicationStatusList);
        routes.put(PREFIX + "setIntermediate", this::setIntermediate);
        routes.put(PREFIX + "getComRegisterApplicationstatusInfo", this::getApplicationStatusInfo);
        routes.put(PREFIX + "getComRegisterApplicationInfo", this::getApplicationInfo);
        routes.put(PREFIX + "addComRegisterApplication", this::addApplication);
        routes.put(PREFIX + "updateComRegisterApplication", this::updateApplication);
        routes.put(PREFIX + "updateComRegisterApplicationstatus", this::updateApplicationStatus);
        routes.put(PREFIX + "stopApply", this::stopApply);
        routes.put(PREFIX + "getComRegisterPersonList", this::getPersonList);
        routes.put(PREFIX + "addComRegisterPerson", this::addPerson);
        routes.put(PREFIX + "updateComRegisterPerson", this::updatePerson);
        routes.put(PREFIX + "deleteComRegisterPerson", this::deletePerson);
        routes.put(PREFIX + "updateComRegisterPersoMobilePhone", this::updatePersonMobile);
        routes.put(PREFIX + "getComRegisterJobList", this::getPositionList);
        routes.put(PREFIX + "addComRegisterJob", this::addPosition);
        routes.put(PREFIX + "updateComRegisterJob", this::updatePosition);
        routes.put(PREFIX + "deleteComRegisterJob", this::deletePosition);
        routes.put(PREFIX + "getComRegisterDataList", this::getMaterialList);
        routes.put(PREFIX + "addComRegisterData", this::addMaterial);
        routes.put(PREFIX + "deleteComRegisterData", this::deleteMaterial);
        routes.put(PREFIX + "addComRegisterDataImages", this::addImage);
        routes.put(PREFIX + "addComRegisterFile", this::addFile);
        routes.put(PREFIX + "getComRegisterDelegateList", this::getDelegateList);
        routes.put(PREFIX + "addComRegisterDelegate", this::addDelegate);
        routes.put(PREFIX + "updateComRegisterDelegate", this::updateDelegate);
        routes.put(PREFIX + "getComRegisterRuleInfo", this::getRuleInfo);
        routes.put(PREFIX + "addComRegisterRuleInfo", this::addRuleInfo);
    }

    // ---------------------------------------------------------------- applications

    /**
     * GetComRegisterApplyListRequester: userName, userId, applyComId, userType ("2" a consumer by
     * userId, "5" a company by applyComId, narrowed to userId when sent). data.result: the status
     * records, newest first (absent when there are none); data.ext: the user's or company's ext
     * record with remainTimes.
     */
    private synchronized Answer getApplicationStatusList(Call call) {
        String userId = call.param("userId");
        String applyComId = call.param("applyComId");
        boolean byCompany = "5".equals(call.param("userType")) && !empty(applyComId);
        if (!byCompany && empty(userId)) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        List<Dossier> mine = new ArrayList<>();
        for (Dossier dossier : dossiers.values()) {
            if (dossier.application != null && owns(dossier.application, byCompany, userId, applyComId)) {
                mine.add(dossier);
            }
        }
        Collections.sort(mine, new Comparator<Dossier>() {
            @Override
            public int compare(Dossier a, Dossier b) {
                return text(b.application, "createDate").compareTo(text(a.application, "createDate"));
            }
        });
        JsonArray result = new JsonArray();
        for (Dossier dossier : mine) {
            result.add(statusInfo(dossier, call));
        }
        JsonObject ext = ext(byCompany, byCompany ? applyComId : userId, call).deepCopy();
        ext.addProperty("remainTimes", Math.max(0, MONTHLY_APPLICATIONS - startedThisMonth(byCompany, userId, applyComId)));
        JsonObject data = new JsonObject();
        if (result.size() > 0) {
            data.add("result", result);
        }
        data.add("ext", ext);
        return Answer.ok(data);
    }

    private boolean owns(JsonObject application, boolean byCompany, String userId, String applyComId) {
        if (byCompany) {
            return applyComId.equals(text(application, "applyComId"))
                    && (empty(userId) || userId.equals(text(application, "userId")));
        }
        return userId.equals(text(application, "userId"));
    }

    private int startedThisMonth(boolean byCompany, String userId, String applyComId) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int count = 0;
        for (Dossier dossier : dossiers.values()) {
            if (dossier.application != null && owns(dossier.application, byCompany, userId, applyComId)
                    && text(dossier.application, "createDate").startsWith(month)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The ext record of a user or company, made on first use with isIntermediate still unanswered.
     */
    private JsonObject ext(boolean company, String key, Call call) {
        String mapKey = (company ? "company/" : "user/") + key;
        JsonObject ext = exts.get(mapKey);
        if (ext == null) {
            ext = new JsonObject();
            ext.addProperty("id", String.valueOf(++lastId));
            ext.addProperty("comId", company ? key : "");
            ext.addProperty("comName", company && call.param("comName") != null ? call.param("comName") : "");
            ext.addProperty("comFzrCredNum", "");
            ext.addProperty("comMobile", "");
            ext.addProperty("isIntermediate", "");
            ext.addProperty("userType", company ? "5" : "2");
            ext.addProperty("createDate", now());
            ext.addProperty("updateDate", now());
            exts.put(mapKey, ext);
        }
        return ext;
    }

    /**
     * SetIsIntermediateRequester: isIntermediate "1" or "0" for a consumer (userType "2", userId,
     * userName) or a company (userType "5", applyComId, comName).
     */
    private synchronized Answer setIntermediate(Call call) {
        String isIntermediate = call.param("isIntermediate");
        if (!"0".equals(isIntermediate) && !"1".equals(isIntermediate)) {
            return Answer.fail(REFUSED);
        }
        boolean company = "5".equals(call.param("userType"));
        String key = company ? call.param("applyComId") : call.param("userId");
        if (empty(key)) {
            return Answer.fail(company ? State.COMPANY_NONEXISTENT : State.USER_NONEXISTENT);
        }
        JsonObject ext = ext(company, key, call);
        ext.addProperty("isIntermediate", isIntermediate);
        if (company && call.param("comName") != null) {
            ext.addProperty("comName", call.param("comName"));
        }
        ext.addProperty("updateDate", now());
        return Answer.ok();
    }

    /**
     * GetComRegisterApplyStatusRequester: serialNum. The status record as data, or no data while
     * the application has no base information.
     */
    private synchronized Answer getApplicationStatusInfo(Call call) {
        Dossier dossier = dossiers.get(call.param("serialNum"));
        return dossier == null || dossier.application == null ? Answer.ok() : Answer.ok(statusInfo(dossier, call));
    }

    /**
     * GetComRegisterApplyInfoRequester: serialNum. The base information as data, or no data while
     * none is saved.
     */
    private synchronized Answer getApplicationInfo(Call call) {
        Dossier dossier = dossiers.get(call.param("serialNum"));
        if (dossier == null || dossier.application == null) {
            return Answer.ok();
        }
        JsonObject info = pick(dossier.application, BASE_KEYS);
        info.add("aceMethod", dossier.application.get("aceMethod"));
        return Answer.ok(info);
    }

    /**
     * AddComRegisterApplyRequester: the base information of a new application under the app's
     * serialNum, for userId. The period comes as endDate and is kept as endDatetime, the
     * accounting method as aceMethod (0 independent, 1 not). The application starts at status "0".
     */
    private synchronized Answer addApplication(Call call) {
        String serialNum = call.param("serialNum");
        if (empty(serialNum) || empty(call.param("comName"))) {
            return Answer.fail(REFUSED);
        }
        if (empty(call.param("userId"))) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        Dossier dossier = dossier(serialNum);
        if (dossier.application != null) {
            return Answer.fail(REFUSED);
        }
        JsonObject application = record(new JsonObject(), STATUS_KEYS, BASE_KEYS, new String[]{"applyComId", "docUrl"});
        application.addProperty("id", String.valueOf(++lastId));
        application.addProperty("serialNum", serialNum);
        application.addProperty("status", "0");
        application.addProperty("createDate", now());
        application.addProperty("aceMethod", 0);
        dossier.application = application;
        saveApplication(application, call);
        return Answer.ok();
    }

    /**
     * UpdateComRegisterApplyRequester: id, serialNum and the base information, as for add. Only an
     * application being written ("0") or sent back for re-entry ("10") can change.
     */
    private synchronized Answer updateApplication(Call call) {
        Dossier dossier = dossiers.get(call.param("serialNum"));
        if (dossier == null || dossier.application == null
                || !text(dossier.application, "id").equals(call.param("id"))) {
            return Answer.fail(REFUSED);
        }
        if (!editable(dossier.application)) {
            return Answer.fail(REFUSED);
        }
        saveApplication(dossier.application, call);
        return Answer.ok();
    }

    private void saveApplication(JsonObject application, Call call) {
        copy(call, application, APPLY_PARAMS);
        if (call.param("endDate") != null) {
            application.addProperty("endDatetime", call.param("endDate"));
        }
        String aceMethod = call.param("aceMethod");
        if (aceMethod != null && aceMethod.matches("\\d+")) {
            application.addProperty("aceMethod", Integer.parseInt(aceMethod));
        }
        application.addProperty("updateDate", now());
    }

    private static boolean editable(JsonObject application) {
        String status = text(application, "status");
        return "0".equals(status) || "10".equals(status);
    }

    /**
     * UpdateComRegisterApplyStatusRequester: id, status, preStatus, comType, docUrl (the uploaded
     * document), userType, applyComId. A first submission moves "0" to "1"; a resubmission moves
     * "10" to the status sent (the one it was sent back from). Both need the document, set
     * subDate (epoch milliseconds) and make the office's PDF of the application.
     */
    private synchronized Answer updateApplicationStatus(Call call) {
        Dossier dossier = dossierById(call.param("id"));
        if (dossier == null) {
            return Answer.fail(REFUSED);
        }
        if (empty(call.param("docUrl"))) {
            return Answer.fail(State.DOCUMENT_UPLOAD_FAIL);
        }
        JsonObject application = dossier.application;
        String current = text(application, "status");
        String next = call.param("status");
        if ("0".equals(current)) {
            if (!"1".equals(next)) {
                return Answer.fail(REFUSED);
            }
        } else if ("10".equals(current)) {
            if (empty(next) || "10".equals(next)) {
                return Answer.fail(REFUSED);
            }
        } else {
            return Answer.fail(REFUSED);
        }
        application.addProperty("preStatus", current);
        application.addProperty("status", next);
        application.addProperty("docUrl", call.param("docUrl"));
        if (!empty(call.param("comType"))) {
            application.addProperty("comType", call.param("comType"));
        }
        application.addProperty("subDate", String.valueOf(System.currentTimeMillis()));
        application.addProperty("updateDate", now());
        dossier.pdfPath = makePdf(dossier);
        return Answer.ok();
    }

    /**
     * AddComRegisterStopRequestRequester: serialNum (of the stop request), aboutSerialNum (the
     * application), userId (its owner), reason, imgUrl (comma list). An application not yet
     * accepted ("0", "1") stops at once ("11"); one under review ("2", "3", "4", "7", "10") gets a
     * stop request ("12"). Others cannot be stopped.
     */
    private synchronized Answer stopApply(Call call) {
        Dossier dossier = dossiers.get(call.param("aboutSerialNum"));
        if (dossier == null || dossier.application == null) {
            return Answer.fail(REFUSED);
        }
        JsonObject application = dossier.application;
        if (!text(application, "userId").equals(call.param("userId"))) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        String status = text(application, "status");
        String next;
        switch (status) {
            case "0":
            case "1":
                next = "11";
                break;
            case "2":
            case "3":
            case "4":
            case "7":
            case "10":
                next = "12";
                break;
            default:
                return Answer.fail(REFUSED);
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", String.valueOf(++lastId));
        for (String key : new String[]{"serialNum", "aboutSerialNum", "userId", "reason", "imgUrl"}) {
            request.addProperty(key, call.param(key) == null ? "" : call.param(key));
        }
        request.addProperty("createDate", now());
        stopRequests.add(request);
        application.addProperty("preStatus", status);
        application.addProperty("status", next);
        application.addProperty("updateDate", now());
        return Answer.ok();
    }

    /**
     * The status record of an application, with its section flags and, once submitted, the PDF's
     * URL.
     */
    private JsonObject statusInfo(Dossier dossier, Call call) {
        JsonObject info = pick(dossier.application, STATUS_KEYS);
        info.addProperty("tablea", "1");
        info.addProperty("tableb", flag(hasShareholder(dossier)));
        info.addProperty("tablec", flag(!dossier.positions.isEmpty()));
        info.addProperty("tabled", flag(!dossier.delegates.isEmpty()));
        info.addProperty("tablee", flag(dossier.rule != null));
        info.addProperty("tablef", flag(allCertified(dossier)));
        // Left out until the office has made the PDF: the app tells a submitted application by it.
        if (dossier.pdfPath != null) {
            info.addProperty("pdfUrl", call.server + dossier.pdfPath);
        }
        return info;
    }

    private static boolean hasShareholder(Dossier dossier) {
        for (JsonObject person : dossier.persons) {
            String sponsorNum = text(person, "sponsorNum");
            if (!sponsorNum.isEmpty() && !"0".equals(sponsorNum)) {
                return true;
            }
        }
        return false;
    }

    private static boolean allCertified(Dossier dossier) {
        if (dossier.persons.isEmpty()) {
            return false;
        }
        for (JsonObject person : dossier.persons) {
            if (!"1".equals(text(person, "isCerted"))) {
                return false;
            }
        }
        return true;
    }

    private static String flag(boolean done) {
        return done ? "1" : "0";
    }

    // ---------------------------------------------------------------- persons

    /**
     * GetComRegisterPersonListRequester: serialNum and any of the person's keys; the persons whose
     * values equal every one sent, as data.result.
     */
    private synchronized Answer getPersonList(Call call) {
        return list(call, dossierOrNull(call) == null ? null : dossierOrNull(call).persons, PERSON_KEYS);
    }

    /**
     * AddComRegisterPersonInfoRequester: serialNum and the person's keys; personType "1" is the
     * legal representative, of whom an application has one. A new person is not yet certified.
     */
    private synchronized Answer addPerson(Call call) {
        if (empty(call.param("serialNum")) || empty(call.param("name"))) {
            return Answer.fail(REFUSED);
        }
        Dossier dossier = dossier(call.param("serialNum"));
        if ("1".equals(call.param("personType"))) {
            for (JsonObject person : dossier.persons) {
                if ("1".equals(text(person, "personType"))) {
                    return Answer.fail(REFUSED);
                }
            }
        }
        JsonObject person = record(new JsonObject(), PERSON_KEYS);
        copy(call, person, PERSON_KEYS);
        person.addProperty("id", String.valueOf(++lastId));
        person.addProperty("isCerted", "0");
        dossier.persons.add(person);
        return Answer.ok();
    }

    /**
     * UpdateComRegisterPersonInfoRequester: id, serialNum and the keys to change (the forms, or
     * isCerted alone from the certification screen).
     */
    private synchronized Answer updatePerson(Call call) {
        JsonObject person = Companies.byId(dossierOrNull(call) == null ? null : dossierOrNull(call).persons, call.param("id"));
        if (person == null) {
            return Answer.fail(REFUSED);
        }
        copy(call, person, PERSON_KEYS);
        return Answer.ok();
    }

    /**
     * DeleteComRegisterPersonInfoRequester: id, serialNum. The app deletes the person's positions
     * itself.
     */
    private synchronized Answer deletePerson(Call call) {
        Dossier dossier = dossierOrNull(call);
        return remove(dossier == null ? null : dossier.persons, call.param("id"));
    }

    /**
     * UpdateComRegisterPersoMobilePhoneInfoRequester: id (the person), mobile, smsCode, uid. The
     * mobile becomes the person's once smsCode is the code that user/sendSmsCode (type "3") sent
     * to it: the SMS gateway stand-in keeps the last code of each phone.
     */
    private synchronized Answer updatePersonMobile(Call call) {
        JsonObject person = null;
        for (Dossier dossier : dossiers.values()) {
            person = Companies.byId(dossier.persons, call.param("id"));
            if (person != null) {
                break;
            }
        }
        if (person == null) {
            return Answer.fail(REFUSED);
        }
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Answer.fail(State.PHONE_INVALID);
        }
        String code = sms.last(mobile);
        if (code == null || empty(call.param("uid")) || !code.equals(call.param("smsCode"))) {
            return Answer.fail(State.VERIFYCODE_ERROR);
        }
        person.addProperty("mobile", mobile);
        return Answer.ok();
    }

    // ---------------------------------------------------------------- positions

    /**
     * GetComRegisterPositionListRequester: serialNum (name, duty, aboutPerson narrow it).
     */
    private synchronized Answer getPositionList(Call call) {
        Dossier dossier = dossierOrNull(call);
        return list(call, dossier == null ? null : dossier.positions, POSITION_KEYS);
    }

    /**
     * AddComRegisterPositionRequester: serialNum, duty, aboutPerson (a person of the application),
     * name.
     */
    private synchronized Answer addPosition(Call call) {
        Dossier dossier = dossierOrNull(call);
        if (dossier == null || empty(call.param("duty")) || Companies.byId(dossier.persons, call.param("aboutPerson")) == null) {
            return Answer.fail(REFUSED);
        }
        JsonObject position = record(new JsonObject(), POSITION_KEYS);
        copy(call, position, POSITION_KEYS);
        position.addProperty("id", String.valueOf(++lastId));
        dossier.positions.add(position);
        return Answer.ok();
    }

    /**
     * UpdateComRegisterPositionRequester: id, serialNum, duty, aboutPerson, name.
     */
    private synchronized Answer updatePosition(Call call) {
        Dossier dossier = dossierOrNull(call);
        JsonObject position = Companies.byId(dossier == null ? null : dossier.positions, call.param("id"));
        if (position == null) {
            return Answer.fail(REFUSED);
        }
        copy(call, position, POSITION_KEYS);
        return Answer.ok();
    }

    /**
     * DeleteComRegisterPositionInfoRequester: id, serialNum.
     */
    private synchronized Answer deletePosition(Call call) {
        Dossier dossier = dossierOrNull(call);
        return remove(dossier == null ? null : dossier.positions, call.param("id"));
    }

    // ---------------------------------------------------------------- materials

    /**
     * GetMaterialListRequester: serialNum, mtype, aboutPerson.
     */
    private synchronized Answer getMaterialList(Call call) {
        Dossier dossier = dossierOrNull(call);
        return list(call, dossier == null ? null : dossier.materials, MATERIAL_KEYS);
    }

    /**
     * AddComRegisterMaterialRequester: serialNum, url (from addComRegisterDataImages), mtype,
     * aboutPerson (for a person's ID pictures, photo and signature).
     */
    private synchronized Answer addMaterial(Call call) {
        if (empty(call.param("serialNum")) || empty(call.param("url")) || empty(call.param("mtype"))) {
            return Answer.fail(REFUSED);
        }
        JsonObject material = record(new JsonObject(), MATERIAL_KEYS);
        copy(call, material, MATERIAL_KEYS);
        material.addProperty("id", String.valueOf(++lastId));
        dossier(call.param("serialNum")).materials.add(material);
        return Answer.ok();
    }

    /**
     * DeleteComRegisterMaterialRequester: serialNum, url, mtype: the materials of that picture.
     */
    private synchronized Answer deleteMaterial(Call call) {
        Dossier dossier = dossierOrNull(call);
        String url = call.param("url");
        String mtype = call.param("mtype");
        boolean removed = false;
        if (dossier != null && url != null) {
            for (Iterator<JsonObject> it = dossier.materials.iterator(); it.hasNext(); ) {
                JsonObject material = it.next();
                if (url.equals(text(material, "url")) && (mtype == null || mtype.equals(text(material, "mtype")))) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed ? Answer.ok() : Answer.fail(REFUSED);
    }

    /**
     * FileUploader to "register/addComRegisterDataImages": multipart "file". data.url (and
     * data.imgUrl) is where the picture is served.
     */
    private synchronized Answer addImage(Call call) {
        Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.fail(State.PICTURE_UPLOAD_FAIL);
        }
        String url = call.server + uploads.store(file);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("imgUrl", url);
        return Answer.ok(data);
    }

    /**
     * FileUploader to "register/addComRegisterFile": multipart "file", the generated document.
     * data.fileUrl (and data.url) is where it is served.
     */
    private synchronized Answer addFile(Call call) {
        Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.fail(State.DOCUMENT_UPLOAD_FAIL);
        }
        String url = call.server + uploads.store(file);
        JsonObject data = new JsonObject();
        data.addProperty("fileUrl", url);
        data.addProperty("url", url);
        return Answer.ok(data);
    }

    // ---------------------------------------------------------------- power of attorney, articles

    /**
     * GetComRegisterEntrustListRequester: serialNum.
     */
    private synchronized Answer getDelegateList(Call call) {
        Dossier dossier = dossierOrNull(call);
        return list(call, dossier == null ? null : dossier.delegates, new String[]{"serialNum"});
    }

    /**
     * AddComRegisterEntrustRequester: serialNum, comName, entrustPersonId (a person of the
     * application), entrustPersonName, expireDate, event. An application has one.
     */
    private synchronized Answer addDelegate(Call call) {
        Dossier dossier = dossierOrNull(call);
        if (dossier == null || !dossier.delegates.isEmpty()
                || Companies.byId(dossier.persons, call.param("entrustPersonId")) == null) {
            return Answer.fail(REFUSED);
        }
        JsonObject delegate = record(new JsonObject(), DELEGATE_KEYS);
        copy(call, delegate, DELEGATE_KEYS);
        delegate.addProperty("id", String.valueOf(++lastId));
        dossier.delegates.add(delegate);
        return Answer.ok();
    }

    /**
     * UpdateComRegisterEntrustRequester: id and the keys of add.
     */
    private synchronized Answer updateDelegate(Call call) {
        Dossier dossier = dossierOrNull(call);
        JsonObject delegate = Companies.byId(dossier == null ? null : dossier.delegates, call.param("id"));
        if (delegate == null || (call.param("entrustPersonId") != null
                && Companies.byId(dossier.persons, call.param("entrustPersonId")) == null)) {
            return Answer.fail(REFUSED);
        }
        copy(call, delegate, DELEGATE_KEYS);
        return Answer.ok();
    }

    /**
     * GetComRegisterRuleInfotListRequester: serialNum. The adopted articles as data (templatedId
     * is the template's number), or no data.
     */
    private synchronized Answer getRuleInfo(Call call) {
        Dossier dossier = dossierOrNull(call);
        return dossier == null || dossier.rule == null ? Answer.ok() : Answer.ok(dossier.rule.deepCopy());
    }

    /**
     * AddComRegisterRuleInfoRequester: serialNum, isTemplate, templateId (kept as templatedId),
     * content.
     */
    private synchronized Answer addRuleInfo(Call call) {
        if (empty(call.param("serialNum"))) {
            return Answer.fail(REFUSED);
        }
        Dossier dossier = dossier(call.param("serialNum"));
        if (dossier.rule != null) {
            return Answer.fail(REFUSED);
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("id", String.valueOf(++lastId));
        rule.addProperty("serialNum", dossier.serialNum);
        rule.addProperty("isTemplate", value(call, "isTemplate"));
        rule.addProperty("templatedId", value(call, "templateId"));
        rule.addProperty("content", value(call, "content"));
        dossier.rule = rule;
        return Answer.ok();
    }

    // ---------------------------------------------------------------- helpers

    private Dossier dossier(String serialNum) {
        Dossier dossier = dossiers.get(serialNum);
        if (dossier == null) {
            dossier = new Dossier(serialNum);
            dossiers.put(serialNum, dossier);
        }
        return dossier;
    }

    /** The dossier of the request's serialNum, or null when none was sent or it has no data yet. */
    private Dossier dossierOrNull(Call call) {
        String serialNum = call.param("serialNum");
        return serialNum == null ? null : dossiers.get(serialNum);
    }

    private Dossier dossierById(String id) {
        if (id == null) {
            return null;
        }
        for (Dossier dossier : dossiers.values()) {
            if (dossier.application != null && id.equals(text(dossier.application, "id"))) {
                return dossier;
            }
        }
        return null;
    }

    /**
     * data.result: the records whose values equal every one of these keys sent. With none the
     * answer has no result at all, as the app reads it: its callers take an absent list for "none"
     * and the first element of a list that is there.
     */
    private static Answer list(Call call, List<JsonObject> records, String[] filterKeys) {
        JsonArray result = new JsonArray();
        if (records != null) {
            for (JsonObject record : records) {
                boolean match = true;
                for (String key : filterKeys) {
                    String wanted = call.param(key);
                    if (wanted != null && !wanted.equals(text(record, key))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    result.add(record.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        if (result.size() > 0) {
            data.add("result", result);
        }
        return Answer.ok(data);
    }

    private static Answer remove(List<JsonObject> records, String id) {
        JsonObject record = Companies.byId(records, id);
        if (record == null) {
            return Answer.fail(REFUSED);
        }
        records.remove(record);
        return Answer.ok();
    }

    /**
     * A record holding every one of these keys, as text: the source's value or "".
     */
    private static JsonObject record(JsonObject source, String[]... keyLists) {
        JsonObject record = new JsonObject();
        for (String[] keys : keyLists) {
            for (String key : keys) {
                record.addProperty(key, text(source, key));
            }
        }
        return record;
    }

    private static JsonObject pick(JsonObject source, String[] keys) {
        return record(source, keys);
    }

    /** Copies the keys the request sent (all but id and serialNum) into the record. */
    private static void copy(Call call, JsonObject record, String[] keys) {
        for (String key : keys) {
            if (key.equals("id") || (key.equals("serialNum") && record.has("serialNum") && !text(record, "serialNum").isEmpty())) {
                continue;
            }
            String value = call.param(key);
            if (value != null) {
                record.addProperty(key, value);
            }
        }
    }

    private static String value(Call call, String key) {
        return call.param(key) == null ? "" : call.param(key);
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The office's PDF of a submitted application: one page naming it, served from the file store.
     *
     * @return its path below the server URL
     */
    private String makePdf(Dossier dossier) {
        JsonObject application = dossier.application;
        byte[] pdf = pdf("Company registration application",
                "Serial number: " + dossier.serialNum,
                "Application id: " + text(application, "id"),
                "Submitted: " + text(application, "subDate"));
        return uploads.store(new Upload(dossier.serialNum + ".pdf", "application/pdf", pdf));
    }

    /**
     * A one-page PDF 1.4 file with these lines of (ASCII) text in Helvetica.
     */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 18 TL 72 760 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
