package app.fennenia.tasks;

// An item name from a configured list, with its hidden flag
public class ConfigEntry {
    private final String text;
    private final boolean hidden;

    public ConfigEntry(String text, boolean hidden) {
        this.text = text;
        this.hidden = hidden;
    }

    public String getText() {
        return text;
    }

    public boolean getHidden() {
        return hidden;
    }
}
