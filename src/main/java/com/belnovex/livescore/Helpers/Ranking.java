package com.belnovex.livescore.Helpers;

/**
 * One ranking row. A team row holds (rank, team, points, rating); a player row holds
 * (rank, player, team, rating), so name and detail mean different things by row kind.
 */
public class Ranking {
    String rank, name, detail, rating;

    public Ranking(String rank, String name, String detail, String rating) {
        this.rank = rank;
        this.name = name;
        this.detail = detail;
        this.rating = rating;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getRating() {
        return rating;
    }
}
