/*
 * Turns a backend request object into the JSON body a request sends, by writing one
 * "requestPayload" entry into the JSONObject passed in. populateRequest picks a builder by the
 * request's runtime type. Each builder reads the step data it needs from the request, assembles a
 * fresh JSONObject and stores it. The identity-verification builder does the most: it checks which
 * numbered steps the request holds, collects their metadata, and merges asset names, barcode
 * reports, identity data, liveness data and personal details into one tree. JSONExceptions are
 * logged, not thrown; when one escapes a builder's outer block, requestPayload is left unset.
 */
package com.prinovo.backend.payload;

import com.prinovo.backend.IdentityData;
import com.prinovo.backend.PersonalDetails;
import com.prinovo.backend.RequestStep;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.base.DataPayloadBuilder;
import com.prinovo.backend.factory.Face2FaceRequest;
import com.prinovo.backend.factory.IDVRequest;
import com.prinovo.backend.factory.NFCRequest;
import com.prinovo.backend.factory.ProofOfAddressRequest;
import com.prinovo.sdk.core.SdkTags;
import com.prinovo.sdk.logging.ErrorLogger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder extends DataPayloadBuilder {
    @Override
    public void populateRequest(BaseRequestFactory requestFactory, Object requestData) throws IOException {
        // Data that is not a JSONObject, or a factory matching none of the four types, leaves
        // everything untouched; the first matching instanceof branch wins.
        if(requestData instanceof JSONObject){
            JSONObject payload = (JSONObject) requestData;
            if (requestFactory instanceof IDVRequest) {
                buildIdvPayload((IDVRequest)requestFactory, payload);
            } else if (requestFactory instanceof Face2FaceRequest) {
                buildFace2FacePayload((Face2FaceRequest)requestFactory, payload);
            } else if (requestFactory instanceof NFCRequest) {
                buildNfcPayload((NFCRequest) requestFactory, payload);
            }else if (requestFactory instanceof ProofOfAddressRequest) {
                buildProofOfAddressPayload((ProofOfAddressRequest)requestFactory, payload);
            }
        }
    }

    public void buildProofOfAddressPayload( ProofOfAddressRequest request, JSONObject requestData)
            throws IOException {
        PersonalDetails personalData = null;
        // Step 6 is looked up directly; without it the method writes nothing. personalDataJson
        // returns text, which is parsed here so the payload nests as an object rather than as a
        // quoted string.
        RequestStep popTypeRequest = request.getRequestType(6);
        if (popTypeRequest != null){
            personalData = popTypeRequest.getPersonalDetails();
            try {
                String payload = personalDataJson(personalData);
                requestData.put("requestPayload", new JSONObject(payload));
            }catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    public void buildNfcPayload(NFCRequest request, JSONObject requestData)
            throws IOException {
        try {
            // Apart from the SDK tag the body never changes, e.g.
            // {"ChipProcessingRequest":{"ProvidedChipDataPartNames":"DG01,DG02"},"tag":<tag>}; the
            // part names travel as one comma-separated string, not as a JSON array.
            JSONObject payload = new JSONObject();
            JSONObject chipProcessingRequest = new JSONObject();
            chipProcessingRequest.put("ProvidedChipDataPartNames", "DG01,DG02");
            payload.put("ChipProcessingRequest", chipProcessingRequest);
            payload.put("tag", SdkTags.getTag());
            requestData.put("requestPayload", payload);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void buildFace2FacePayload(Face2FaceRequest request, JSONObject requestData)
            throws IOException {
        try {
            JSONObject payload = new JSONObject();
            // The tag is spliced into JSON text inside single quotes, which org.json's lenient
            // parser accepts; a tag that breaks that text makes the constructor throw
            // JSONException, which is logged and leaves requestPayload unset.
            JSONObject f2fPayload = new JSONObject("{\"tag\": '" + SdkTags.getTag() + "'}");
            payload.put("faceTofaceComparisonRequest", f2fPayload);
            requestData.put("requestPayload", payload);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void buildIdvPayload(IDVRequest request, JSONObject requestData)
            throws IOException
    {
        // Each flag records whether the request holds the step with that number; later code reads
        // a step's data only behind its flag, so absent steps never reach getRequestType.
        boolean hasFrontSide = request.hasRequestType(1);
        boolean hasBackSide = request.hasRequestType(2);
        boolean hasSupplementary = request.hasRequestType(5);
        boolean hasSelfie = request.hasRequestType(3);
        boolean hasLiveness = request.hasRequestType(8);
        boolean hasPopProcessing = request.hasRequestType(6);
        boolean hasIdpProcessing = request.hasRequestType(9);

        JSONObject frontCaptureMetaData = null;
        JSONObject backCaptureMetaData = null;
        JSONObject livenessMetaData = null;
        PersonalDetails popPersonalData = null;
        IdentityData idpIdentityData = null;
        Boolean uploadOnly = null;

        if (hasFrontSide) {
            // The casts expect optionalData, when present, to be a JSONObject; any other type
            // throws ClassCastException, which no catch in this method handles. A missing value
            // stays null and that part of the payload is dropped.
            frontCaptureMetaData = (JSONObject) request.getRequestType(1).getStepData().getDataByKey("optionalData");
        }

        if (hasBackSide) {
            backCaptureMetaData = (JSONObject) request.getRequestType(2).getStepData().getDataByKey("optionalData");
        }

        if (hasLiveness) {
            livenessMetaData = (JSONObject) request.getRequestType(8).getStepData().getDataByKey("optionalData");
        }

        if (hasPopProcessing) {
            popPersonalData = request.getRequestType(6).getPersonalDetails();
        }

        if (hasIdpProcessing) {
            idpIdentityData = request.getRequestType(9).getIdentityData();
        }

        if (hasSupplementary) {
            // Defaulting to false keeps the unboxing below from failing; uploadOnly stays null
            // when step 5 is absent, which is why the supplementary check tests hasSupplementary
            // before reading it.
            uploadOnly = (Boolean) request.getRequestType(5).getStepData().getDataByKey("uploadOnly");
            if (uploadOnly == null) uploadOnly = false;
        }

        // Example: steps 1, 3 and 5 with uploadOnly true give ["page0","photo"]; a selfie and a
        // liveness step together still add "photo" only once.
        JSONArray assetTypesToInclude = new JSONArray();
        if (hasFrontSide) {
            assetTypesToInclude.put("page0");
        }
        if (hasBackSide) {
            assetTypesToInclude.put("page1");
        }
        if (hasSupplementary && !uploadOnly) {
            assetTypesToInclude.put("supp");
        }
        if (hasSelfie || hasLiveness) {
            assetTypesToInclude.put("photo");
        }

        JSONObject nfcValues = null;
        // nfcValues is set before the pages are filled, so if a put fails the partly built object
        // is still used below. Example: back metadata alone gives documentPages [{},
        // {"barcodeReaderReportFromClient":...}], while front metadata alone gives a single entry.
        if (frontCaptureMetaData != null || backCaptureMetaData != null) {
            try {
                JSONObject nfcInputJson = new JSONObject();
                nfcValues = nfcInputJson;
                JSONArray documentPages = new JSONArray();

                if (frontCaptureMetaData != null) {
                    JSONObject page0 = new JSONObject();
                    page0.put("barcodeReaderReportFromClient", frontCaptureMetaData);
                    documentPages.put(page0);
                }
                else {
                    // an empty entry keeps the back side at index 1
                    documentPages.put(new JSONObject());
                }
                if (backCaptureMetaData != null) {
                    JSONObject page1 = new JSONObject();
                    page1.put("barcodeReaderReportFromClient", backCaptureMetaData);
                    documentPages.put(page1);
                }

                nfcInputJson.put("documentPages", documentPages);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        JSONObject idpRootJson = new JSONObject();

        try {
            // When barcode pages exist, identityDataInput is added to that same object, so both
            // sit under one key; otherwise a new object is sent, and it stays empty when there is
            // no identity data.
            JSONObject identityDocumentProcessingRequest = nfcValues != null ? nfcValues : new JSONObject();
            if (idpIdentityData != null) {
                identityDocumentProcessingRequest.put("identityDataInput", identityDataJson(idpIdentityData));
            }
            idpRootJson.put("identityDocumentProcessingRequest", identityDocumentProcessingRequest);


            idpRootJson.put("assetTypesToInclude", assetTypesToInclude);
            if (nfcValues != null) {
                idpRootJson.put("identityDocumentProcessingRequest", nfcValues);
            }

            // Liveness metadata brings a fixed client-info block with it, and step 8's
            // optionalData is placed at the root, not inside the processing request.
            if (livenessMetaData != null) {

                JSONObject customDataValidation = new JSONObject("{\"mobileClientInfo\":{\"Platform\":\"Android\"}}");
                idpRootJson.put("clientSideProcessingResult", customDataValidation);

                idpRootJson.put("optionalData", livenessMetaData);
            }


            if (popPersonalData != null) {
                JSONObject personalData = new JSONObject();
                // Builds address.address.value, firstName.value and lastName.value; String.valueOf
                // writes a null object as the text "null" instead of leaving the field out.
                JSONObject personalDataForDataVerification = new JSONObject()
                        .put("address", new JSONObject().put("address",
                                new JSONObject().put("value", String.valueOf(popPersonalData.getAddress()))))
                        .put("firstName", new JSONObject().put("value", String.valueOf(popPersonalData.getFirstName())))
                        .put("lastName", new JSONObject().put("value", String.valueOf(popPersonalData.getLastName())));

                personalData.put("personalDataForDataVerification", personalDataForDataVerification);

                JSONObject supplementaryDocumentsProcessingRequest = new JSONObject();
                supplementaryDocumentsProcessingRequest.put("supplementaryDocumentsProcessingRequest", personalData);
                idpRootJson.put("dependentProcessingRequests", supplementaryDocumentsProcessingRequest);
            }

            // The tag and the write into requestData come last, so an exception anywhere earlier
            // in this block leaves requestData without requestPayload.
            idpRootJson.put("tag", SdkTags.getTag());
            requestData.put("requestPayload", idpRootJson);
        }
        catch (JSONException e){
            ErrorLogger.logException(e);
        }
    }
}
