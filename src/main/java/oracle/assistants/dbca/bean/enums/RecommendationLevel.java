/*
 * Each level carries its capitalised label with the double-quote characters embedded, so
 * getRecommendationLevel for CRITICAL returns Critical wrapped in quotes.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS recommendation level
 */
public enum RecommendationLevel
{
    CRITICAL("\"Critical\""), IMPORTANT("\"Important\"");

    private String recommendationLevel;

    RecommendationLevel(final String recommendationLevel)
    {
        this.recommendationLevel = recommendationLevel;
    }

    public String getRecommendationLevel()
    {
        return this.recommendationLevel;
    }
}
