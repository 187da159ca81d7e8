/*
 * Description-only panel for the registry entry of the search sequence; it has no inputs, and
 * createConfig returns a new SearchSequenceEntry.Registry.
 */
package com.melmedor.c.searchsequence;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.panels.DescriptionPanel;

public class RegistryEntry
    extends DescriptionPanel
{
    public RegistryEntry()
    {
        // The first sentence depends on searchesStandardLocations, read each time a panel is
        // constructed. The recommendation sentence is appended in either case.
        super((MelmeDorApplication.getInstance()
                .searchesStandardLocations() ? "Search the Windows registry and all standard locations for a suitable JRE or JDK. " : "Scan the Windows registry for a suitable JRE or JDK. ")
                + "This is recommended as the first entry in the search sequence, since most JREs/JDKs can be found that way.");
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context)
    {
        return new SearchSequenceEntry.Registry(context);
    }
}
