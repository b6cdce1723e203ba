// Stand-in for the runtime's video capture tool, which is not rebuilt.
package org.colos.ejs.library.utils;

public class VideoUtil { }
