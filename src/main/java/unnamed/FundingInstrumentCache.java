package unnamed;

import com.paypal.android.foundation.wallet.model.ArtifactsResult;

/**
 * Holds the funding instruments from the latest successful retrieval.
 */
public class FundingInstrumentCache {

    private ArtifactsResult artifactsResult;

    /**
     * Replaces the held result, a null one included.
     */
    public synchronized void cacheArtifactsResult(ArtifactsResult artifactsResult) {
        this.artifactsResult = artifactsResult;
    }
}
