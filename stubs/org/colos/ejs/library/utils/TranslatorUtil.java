// Stand-in for the runtime's translation tool, which is not rebuilt: captions stay as the view sets them.
package org.colos.ejs.library.utils;

public class TranslatorUtil { }
