/*
 * Read-only result of a selfie authentication: an id, a success flag, and anti-spoofing and
 * face-match scores, each paired with a threshold, with fields tagged by snake_case FieldName
 * keys.
 */
package com.ixsafen.api.client.data;

import caldebex.module.contact.private_.FieldName;

import java.io.Serializable;

/**
 * Only the implicit constructor exists and there are no setters, so until filled otherwise the
 * fields read 0.0, false and null.
 */
public class AuthSelfieUpload implements Serializable {
   @FieldName("antispoofing_score")
   private double antispoofingScore;
   @FieldName("antispoofing_threshold")
   private double antispoofingThreshold;
   @FieldName("face_match_score")
   private double faceMatchScore;
   @FieldName("face_match_threshold")
   private double faceMatchThreshold;
   @FieldName("id")
   private String id;
   @FieldName("success")
   private boolean success;

   public double getAntispoofingScore() {
      return this.antispoofingScore;
   }

   public double getAntispoofingThreshold() {
      return this.antispoofingThreshold;
   }

   public double getFaceMatchScore() {
      return this.faceMatchScore;
   }

   public double getFaceMatchThreshold() {
      return this.faceMatchThreshold;
   }

   public String getId() {
      return this.id;
   }

   public boolean isSuccess() {
      return this.success;
   }
}
