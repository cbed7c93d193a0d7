package com.lansania.common;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public final class LansaNiaReward {
    private final String label;
    private final int amount;

    private LansaNiaReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static LansaNiaReward success(String label, int amount) {
        return new LansaNiaReward(label, amount);
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
