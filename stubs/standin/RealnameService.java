package standin;

import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the real-name service (not the real one). Players are told apart by the Puid that
 * each request carries. Its plain rules:
 * - authenticate (/realname/authenticate, /idcard/verify): an id card of 17 digits and a digit or
 *   X, whose characters 7 to 14 are a past date (yyyyMMdd), is verified and kept with the name,
 *   its birthday read from it; any other fails with state 5023.
 * - query (/realname/query): state 0 with the birthday once verified, 5023 after a failed attempt,
 *   5024 before any. Id-card info (/idcard/info): state 0 with the name, id card and birthday once
 *   verified, else 5024.
 * - paid amount (/realname/paid_amount): for a verified player, the amount asked and a status from
 *   the player's age and that amount alone: under 8, FORBIDDEN_USER_UNDER_EIGHT; 8 to 15 over 200 or
 *   over 50, 16 and 17 over 400 or over 100, FORBIDDEN_AMOUNT_EXCEED_LIMIT or
 *   FORBIDDEN_ONCE_EXCEED_LIMIT; else NORMAL.
 * - heartbeat (/realname/heartbeat): adds the online time sent to the player's total and to the id
 *   card's; answers both, and ADDICTION_PREVENT once a minor's id card is past 90 minutes.
 * Started with a state, it answers every request with that state alone.
 */
public class RealnameService extends StubServer {
    private static final long MINOR_LIMIT_MS = 90 * 60 * 1000L;
    private static final DateTimeFormatter CARD_DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private static final class Player {
        String name;
        String idCard;
        LocalDate birthday;
        boolean failed;
        long onlineTime;
    }

    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Long> idCardTimes = new HashMap<>();
    private final Integer forcedCode;
    private final String forcedMessage;

    public RealnameService() {
        this(null, null);
    }

    public RealnameService(Integer forcedCode, String forcedMessage) {
        this.forcedCode = forcedCode;
        this.forcedMessage = forcedMessage;
    }

    @Override
    protected synchronized Answer handle(String method, String path, Headers headers, String body) throws Exception {
        if (forcedCode != null) {
            return answer(forcedCode, forcedMessage, null);
        }
        JSONObject request = new JSONObject(body);
        Player player = players.get(request.getString("puid"));
        if (player == null) {
            player = new Player();
            players.put(request.getString("puid"), player);
        }
        boolean verified = player.birthday != null;
        switch (path) {
            case "/realname/authenticate":
            case "/idcard/verify":
                LocalDate birthday = birthday(request.optString("idCard"));
                if (birthday == null) {
                    player.failed = true;
                    return answer(5023, "id card verify failed", null);
                }
                player.name = request.optString("name");
                player.idCard = request.getString("idCard");
                player.birthday = birthday;
                return answer(0, "ok", new JSONObject().put("birthday", birthday.toString()));
            case "/realname/query":
                if (verified) {
                    return answer(0, "ok", new JSONObject().put("birthday", player.birthday.toString()));
                }
                return player.failed ? answer(5023, "id card verify failed", null) : answer(5024, "not authenticated", null);
            case "/idcard/info":
                if (!verified) {
                    return answer(5024, "not authenticated", null);
                }
                return answer(0, "ok", new JSONObject().put("name", player.name).put("idCard", player.idCard).put("birthday", player.birthday.toString()));
            case "/realname/paid_amount":
                if (!verified) {
                    return answer(5024, "not authenticated", null);
                }
                int amount = request.getInt("amount");
                return answer(0, "ok", new JSONObject().put("amount", amount).put("status", paidStatus(age(player), amount)));
            case "/realname/heartbeat":
                long time = request.getLong("online_time");
                player.onlineTime += time;
                long idCardTime = player.onlineTime;
                if (verified) {
                    idCardTime = idCardTimes.containsKey(player.idCard) ? idCardTimes.get(player.idCard) + time : time;
                    idCardTimes.put(player.idCard, idCardTime);
                }
                boolean prevent = verified && age(player) < 18 && idCardTime > MINOR_LIMIT_MS;
                return answer(0, "ok", new JSONObject().put("total_time", player.onlineTime).put("total_time_id_card", idCardTime)
                        .put("status", prevent ? "ADDICTION_PREVENT" : "NORMAL"));
            default:
                return new Answer(404, "{}");
        }
    }

    private static String paidStatus(int age, int amount) {
        if (age < 8) {
            return "FORBIDDEN_USER_UNDER_EIGHT";
        }
        if (age >= 18) {
            return "NORMAL";
        }
        int amountLimit = age < 16 ? 200 : 400;
        int onceLimit = age < 16 ? 50 : 100;
        if (amount > amountLimit) {
            return "FORBIDDEN_AMOUNT_EXCEED_LIMIT";
        }
        return amount > onceLimit ? "FORBIDDEN_ONCE_EXCEED_LIMIT" : "NORMAL";
    }

    private static int age(Player player) {
        return Period.between(player.birthday, LocalDate.now()).getYears();
    }

    /**
     * The birthday in a well-formed id card, or null.
     */
    private static LocalDate birthday(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return null;
        }
        try {
            LocalDate birthday = LocalDate.parse(idCard.substring(6, 14), CARD_DATE);
            return birthday.isAfter(LocalDate.now()) ? null : birthday;
        } catch (Exception e) {
            return null;
        }
    }

    private static Answer answer(int code, String message, JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", message));
        if (data != null) {
            answer.put("data", data.toString());
        }
        return new Answer(200, answer.toString());
    }
}
