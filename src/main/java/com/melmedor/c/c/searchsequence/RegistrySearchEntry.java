/*
 * Supplies a message-only panel for the registry search entry, and createConfig makes a new
 * Registry entry in the given document.
 */
package com.melmedor.c.c.searchsequence;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.editors.entry.MessagePanel;

import org.jetbrains.annotations.NotNull;

/**
 * Registry entry with no inputs, only an explanatory message. The text is fixed when the panel is
 * constructed.
 */
public class RegistrySearchEntry extends MessagePanel {
    public RegistrySearchEntry() {
        // Which opening sentence is shown depends on searchesStandardLocations(). The
        // recommendation to put this entry first is appended in both cases.
        super((MelmeDorApplication.getInstance().searchesStandardLocations() ? "Search the Windows registry and all standard locations for a suitable JRE or JDK. "
                                        : "Scan the Windows registry for a suitable JRE or JDK. ") +
                "This is recommended as the first entry in the search sequence, since most JREs/JDKs can be found that way.");
    }

    @Override
    public ConfigElement createConfig(@NotNull ConfigDocument baseConfig) {
        return new SearchSequenceEntry.Registry(baseConfig);
    }
}
