package com.belnovex.livescore.LiveMatchesSquadHelper;

/**
 * Answer of match/teams: the two sides of a match with their squads.
 */
public class SquadPojo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Teams teams;

        public Teams getTeams() {
            return teams;
        }
    }

    public static class Teams {

        private Team teama;
        private Team teamb;

        public Team getTeama() {
            return teama;
        }

        public Team getTeamb() {
            return teamb;
        }
    }

    public static class Team {

        private String title;
        /** The players' names in one comma-separated string. */
        private String squad;

        public String getTitle() {
            return title;
        }

        public String getSquad() {
            return squad;
        }
    }
}
