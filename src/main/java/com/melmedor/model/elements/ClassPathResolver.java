package com.melmedor.model.elements;

import com.welneria.framework.classpath.ClassPath;

import java.util.List;

/**
 * Turns the class path entries of a project into the directories and archives they stand for, so
 * that their classes can be searched.
 */
public interface ClassPathResolver {

  ClassPath resolve(List<?> entries);
}
