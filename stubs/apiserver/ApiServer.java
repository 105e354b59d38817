// Stand-in for the recharge API server behind RestClient.PROD, which can't be had here. It serves
// the five calls of AppApis on 127.0.0.1: it reads the app's multipart posts and answers JSON made
// from the app's own model classes. Users come from stubs/users.csv; balances and orders are kept
// in memory while it runs.
package apiserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.in.realrecharge.model.Order_Response;
import com.in.realrecharge.model.RechargeResponse;
import com.in.realrecharge.model.UserLoginResponse;
import com.in.realrecharge.model.User_WalletResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ObjectMapper json = new ObjectMapper();
    /** id to {email, password, name} */
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final List<Order_Response> orders = new ArrayList<>();

    /** Port 0 takes a free one. */
    public ApiServer(int port, Path usersFile) throws IOException {
        for (String line : Files.readAllLines(usersFile)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",");
            users.put(f[0], new String[]{f[1], f[2], f[3]});
            balances.put(f[0], Double.parseDouble(f[4]));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api_recharge/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, String> form = parseMultipart(exchange);
            String path = exchange.getRequestURI().getPath();
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "login.php": answer = login(form.get("email"), form.get("password")); break;
                case "wallet.php": answer = wallet(form.get("id")); break;
                case "recharge.php": answer = recharge(form); break;
                case "addmoney.php": answer = addMoney(form.get("id"), form.get("payment_id"), Double.parseDouble(form.get("amount"))); break;
                case "history.php": answer = history(form.get("id")); break;
                default: status = 404; answer = Collections.singletonMap("errors", new String[]{"No such call: " + path});
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = Collections.singletonMap("errors", new String[]{"Bad request: " + e});
        }
        byte[] body = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the text parts of a multipart/form-data body, by part name. */
    private static Map<String, String> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                form.put(name.group(1), part.substring(split + 4, part.lastIndexOf("\r\n")));
            }
        }
        return form;
    }

    private UserLoginResponse login(String email, String password) {
        UserLoginResponse answer = new UserLoginResponse();
        for (Map.Entry<String, String[]> user : users.entrySet()) {
            if (user.getValue()[0].equalsIgnoreCase(email) && user.getValue()[1].equals(password)) {
                answer.success = 1;
                answer.user_id = user.getKey();
                answer.email = user.getValue()[0];
                answer.name = user.getValue()[2];
                answer.message = "Welcome " + answer.name;
                return answer;
            }
        }
        answer.message = "Wrong email or password";
        return answer;
    }

    private User_WalletResponse wallet(String id) {
        User_WalletResponse answer = new User_WalletResponse();
        if (balances.containsKey(id)) {
            answer.success = 1;
            answer.money = balances.get(id);
            answer.link = url() + "/api_recharge/account.php?id=" + id;
        }
        return answer;
    }

    /** With no payment service here, a payment id is required but not checked. */
    private User_WalletResponse addMoney(String id, String paymentId, double amount) {
        if (paymentId == null || paymentId.isEmpty()) {
            throw new IllegalArgumentException("No payment id");
        }
        if (balances.containsKey(id) && amount > 0) {
            balances.put(id, balances.get(id) + amount);
        }
        return wallet(id);
    }

    public RechargeResponse recharge(Map<String, String> form) {
        String id = form.get("id");
        double amount = Double.parseDouble(form.get("amount"));
        RechargeResponse answer = new RechargeResponse();
        if (!balances.containsKey(id) || balances.get(id) < amount || amount <= 0) {
            answer.status_id = "2";
            answer.report_id = "";
            answer.message = balances.containsKey(id) ? "Recharge failed: insufficient balance" : "Unknown user";
            return answer;
        }
        balances.put(id, balances.get(id) - amount);
        Order_Response order = new Order_Response();
        order.orderid = String.valueOf(1000 + orders.size() + 1);
        order.payid = "RR" + order.orderid;
        order.uid = id;
        order.amt = form.get("amount");
        order.opid = form.get("provider_id");
        order.success = "1";
        order.status_ = "success";
        order.o_number = form.get("number");
        order.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        order.For = "Recharge";
        orders.add(order);
        answer.status_id = "1";
        answer.report_id = order.payid;
        answer.operator_ref = "OP" + order.orderid;
        answer.utr = "UTR" + order.orderid;
        answer.message = "Recharge of " + order.amt + " to " + order.o_number + " successful";
        return answer;
    }

    private List<Order_Response> history(String id) {
        List<Order_Response> answer = new ArrayList<>();
        for (Order_Response order : orders) {
            if (order.uid.equals(id)) {
                answer.add(order);
            }
        }
        return answer;
    }
}
