package measurement;

// The request of MeasurementApi.registerWebTrigger; this copy reads none of its values.
public final class WebTriggerRegistrationRequest {
}
