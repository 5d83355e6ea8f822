package measurement;

// The request of MeasurementApi.deleteRegistrations; this copy reads none of its values.
public final class DeletionRequest {
}
