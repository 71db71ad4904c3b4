/*
 * Adds the upload file to the shared request parameters; equals and hashCode include the inherited
 * fields.
 */
package com.elratra.trainingroom.network;

import java.io.File;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Upload request: the file to send.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FileUpLoadRequest extends BaseRequest {
    private File file;
}
