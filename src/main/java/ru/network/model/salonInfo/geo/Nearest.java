package ru.network.model.salonInfo.geo;

/**
 * The town nearest to a location.
 */
public class Nearest {

    private Town town;

    public Town getTown() {
        return town;
    }

    /**
     * A town by name.
     */
    public static class Town {

        private String townName;

        public String getTownName() {
            return townName;
        }
    }
}
