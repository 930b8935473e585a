package standin.server;

import com.google.gson.JsonObject;

/** Test-only: stands for a payment the billing stand-ins never make, on the server stand-in's orders. */
public final class TestPayments {
    private TestPayments() {
    }

    /** Marks the order paid and makes its user a member for the package's days; false if unknown or paid. */
    public static boolean markOrderPaid(PetShowServer server, String orderNo) {
        synchronized (server) {
            PetShowServer.Order order = server.orders.get(orderNo);
            if (order == null || order.paid) {
                return false;
            }
            order.paid = true;
            PetShowServer.User user = order.user;
            user.memberEnd = Math.max(System.currentTimeMillis(), user.memberEnd)
                    + order.pack.get("days").getAsLong() * PetShowServer.DAY;
            JsonObject barrage = new JsonObject();
            barrage.addProperty("nickName", user.nickName);
            barrage.addProperty("content", "开通了" + order.pack.get("memDesc").getAsString());
            server.barrages.add(0, barrage);
            return true;
        }
    }
}
