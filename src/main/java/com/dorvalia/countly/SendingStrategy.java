/*
 * Holds a sending strategy, a threshold and an optional fallback strategy for NetworksCountly.
 */
package com.dorvalia.countly;

public class SendingStrategy {

    private NetworksCountly.SendingStrategyEnum strategy;

    private int threshold;

    private NetworksCountly.SendingStrategyEnum fallbackStrategy;

    /**
     * Leaves strategy and fallbackStrategy null and threshold at 0.
     */
    protected SendingStrategy(){

    }

    protected SendingStrategy(NetworksCountly.SendingStrategyEnum strategy, int threshold, NetworksCountly.SendingStrategyEnum fallbackStrategy) {
        this.strategy = strategy == null ? NetworksCountly.SendingStrategyEnum.WHOLE_NETWORK : strategy;
        // A null strategy becomes WHOLE_NETWORK, and thresholds below 10 are raised to 10 (3 gives
        // 10). The setters apply neither rule, and fallbackStrategy may stay null.
        this.threshold = threshold < 10 ? 10 : threshold;
        this.fallbackStrategy = fallbackStrategy;
    }

    public NetworksCountly.SendingStrategyEnum getStrategy() {
        return strategy;
    }

    public void setStrategy(NetworksCountly.SendingStrategyEnum strategy) {
        this.strategy = strategy;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public NetworksCountly.SendingStrategyEnum getFallbackStrategy() {
        return fallbackStrategy;
    }

    public void setFallbackStrategy(NetworksCountly.SendingStrategyEnum fallbackStrategy) {
        this.fallbackStrategy = fallbackStrategy;
    }
}
