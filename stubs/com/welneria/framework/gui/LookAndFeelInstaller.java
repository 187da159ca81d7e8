package com.welneria.framework.gui;
public class LookAndFeelInstaller { public static void customizeLookAndFeel(javax.swing.LookAndFeel l) {} }
