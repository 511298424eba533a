/*
 * Command with no fields of its own beyond those inherited from CMD.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class UploadLog extends CMD {
}
