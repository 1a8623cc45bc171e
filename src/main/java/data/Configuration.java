package data;

import java.io.Serializable;

public class Configuration implements Serializable {

    final static long serialVersionUID = 1l;
    private float ZeroSkipValue = 0.01f;
    /**
     * Set once from the default zero-skip value, 1.7 * 0.01 = 0.017; changing ZeroSkipValue later
     * does not update it.
     */
    private float minUnexpectedScore = 1.7f * ZeroSkipValue;
    private float SignalScoreLimitUpp = 0.85f;
    private float SignalScoreLimitLow = 0.15f;
    private float foundValue = 0.95f;
    private int bestScoredCount = 4;

    public Configuration() {
        setUpBayesDefaults();
    }

    /**
     * Bayes and tree modes share the limits and differ only in found value, 0.95 against 0.9.
     */
    public void setUpBayesDefaults() {
        SignalScoreLimitUpp = 0.85f;
        SignalScoreLimitLow = 0.15f;
        foundValue = 0.95f;
    }

    public void setUpTreeDefaults() {
        SignalScoreLimitUpp = 0.85f;
        SignalScoreLimitLow = 0.15f;
        foundValue = 0.9f;
    }

    /**
     * @return the minAliveScore
     */
    public float getMinAliveScore() {
        // Taxa whose score falls below this are marked dead by Bayes and by context splitting.
        return minUnexpectedScore;
    }

    /**
     * @return the SignalScoreLimitLow
     */
    public float getSignalScoreLimitLow() {
        return SignalScoreLimitLow;
    }

    /**
     * @return the SignalScoreLimitUpp
     */
    public float getSignalScoreLimitUpp() {
        return SignalScoreLimitUpp;
    }

    /**
     * @return the ZeroSkipValue
     */
    public float getZeroSkipValue() {
        return ZeroSkipValue;

    }

    /**
     * @param minAliveScore the minAliveScore to set
     */
    public void setMinUnexpectedScore(float minAliveScore) {
        this.minUnexpectedScore = minAliveScore;
    }

    /**
     * @param SignalScoreLimitLow the SignalScoreLimitLow to set
     */
    public void setSignalScoreLimitLow(float SignalScoreLimitLow) {
        this.SignalScoreLimitLow = SignalScoreLimitLow;
    }

    /**
     * @param SignalScoreLimitUpp the SignalScoreLimitUpp to set
     */
    public void setSignalScoreLimitUpp(float SignalScoreLimitUpp) {
        this.SignalScoreLimitUpp = SignalScoreLimitUpp;
    }

    /**
     * @param ZeroSkipValue the ZeroSkipValue to set
     */
    public void setZeroSkipValue(float ZeroSkipValue) {
        this.ZeroSkipValue = ZeroSkipValue;
    }

    /**
     * @return the foundValue
     */
    public float getFoundValue() {
        return foundValue;
    }

    /**
     * @param foundValue the foundValue to set
     */
    public void setFoundValue(float foundValue) {
        this.foundValue = foundValue;
    }

    /**
     * @return the bestScoredCount
     */
    public int getBestScoredCount() {
        return bestScoredCount;
    }

    /**
     * @param bestScoredCount the bestScoredCount to set
     */
    public void setBestScoredCount(int bestScoredCount) {
        this.bestScoredCount = bestScoredCount;
    }
}
