/*
 * Reads the list of available message languages from a file in the application's resource
 * directory, keeping each as a Language both in a map by code and in a list in file order, and
 * builds file-backed resource bundles that have the default-language bundle as parent. The shared
 * instance is created on the first getInstance call, and constructing it loads the list at once,
 * throwing an unchecked exception if the file is absent or cannot be read.
 */
package com.melmedor.config;

import com.melmedor.MelmeDorApplication;
import com.install4j.runtime.util.FileResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public class LanguageManager {
    public static final String DEFAULT_LANGUAGE_ID = "en";

    private static final String MESSAGES_DIR_NAME = "messages";
    private static final String LANGUAGES_FILE_NAME = "languages";
    private static final String MESSAGE_FILE_PREFIX = "messages_";
    private static final String ENCODING_EXTENSION = "utf8";

    /**
     * Set on the first getInstance call; the public constructor can still make further instances,
     * each of which reads the languages file again.
     */
    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    private File messagesDir;

    public class Language {
        private String code;
        private String name;
        private String label;
        private String fileName;

        private Language(String code, String name, String label, String fileName) {
            this.code = code;
            this.name = name;
            this.label = label;
            this.fileName = fileName;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getDisplayLabel() {
            return name + " {["+code+"]:f:(128,128,128)}";
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * The message set of this language, with the default language's messages behind it.
         */
        public ResourceBundle getBundle() {
            return LanguageManager.this.getBundle(code);
        }

        public String toString() {
            return label;
        }
    }

    private Map<String, Language> languageMap = new HashMap<String, Language>();
    private List<Language> languageList = new ArrayList<Language>();

    public LanguageManager() {
        loadLanguages();
    }

    public Language[] getLanguages() {
        // Returns a fresh array in file order, so callers may change it without touching the
        // stored list.
        Language[] result = new Language[languageList.size()];
        return languageList.toArray(result);
    }

    public Language getLanguage(String id) {
        // An id that was never loaded, including null, resolves to whatever getDefaultLanguage
        // returns.
        Language lang = languageMap.get(id);
        if (lang == null) {
            return getDefaultLanguage();
        } else {
            return lang;
        }
    }

    public Language getDefaultLanguage() {
        return languageMap.get(DEFAULT_LANGUAGE_ID);
    }

    public File getLanguageFile(String id) {
        Language lang = getLanguage(id);
        return new File(messagesDir, lang.getFileName());
    }

    public ResourceBundle getDefaultBundle() {
        try {
            // Built with no parent, so this bundle ends the fallback chain.
            return new FileResourceBundle(getLanguageFile(DEFAULT_LANGUAGE_ID), null);
        } catch (IOException e) {
            throw new RuntimeException("resource file for id " + DEFAULT_LANGUAGE_ID + " does not exist");
        }
    }

    public FileResourceBundle getBundle(String id) {
        // A new default bundle and a new language bundle are read on every call and nothing is
        // cached; getBundle("en") gets the English file with a second copy of itself as parent.
        ResourceBundle defaultBundle = getDefaultBundle();
        try {
            return new FileResourceBundle(getLanguageFile(id), defaultBundle);
        } catch (IOException e) {
            throw new RuntimeException("resource file for id " + id + " does not exist");
        }
    }

    private void loadLanguages() {
        messagesDir = new File(MelmeDorApplication.getInstance().getResourceDir(), MESSAGES_DIR_NAME);
        File languagesFile = new File(messagesDir, LANGUAGES_FILE_NAME);
        if (!languagesFile.exists()) {
            throw new RuntimeException(languagesFile.getPath() + " does not exist.");
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(languagesFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line has the form id=name: "fr=French" yields code fr and label "French
                // [fr]", while a line without "=", with two of them, or with nothing after it
                // ("fr=") splits into other than two pieces and is skipped.
                String[] segs = line.split("=");
                if (segs.length != 2) {
                    continue;
                }
                String id = segs[0];
                String languageName = segs[1];
                String label = languageName + " [" + id + "]";

                File messageFile = new File(messagesDir, MESSAGE_FILE_PREFIX + id + "." + ENCODING_EXTENSION);
                // A listed language is kept only if messages_<id>.utf8 exists next to the list; a
                // repeated id replaces the map entry but adds a second list entry.
                if (!messageFile.exists()) {
                    continue;
                }
                Language lang = new Language(id, languageName, label, messageFile.getName());
                languageMap.put(id, lang);
                languageList.add(lang);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
